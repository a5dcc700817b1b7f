/*
 * Keeps one shared SPP library handle behind a singleton that init must create before getInstance
 * returns non-null. Connecting and printing are made blocking on top of library callbacks: connect
 * and sendBytes start an operation, then poll volatile flags every 100 ms that
 * PrinterInstanceSppCallbacksImp sets from connect, disconnect and packet events. Calls return
 * false or do nothing while the library handle is null, and user handlers registered here receive
 * the library's events through that adapter.
 */
package com.galmedex.printersdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.feasycom.controler.FscSppApi;
import com.feasycom.controler.FscSppApiImp;

public class PrinterInstance {
    private static String TAG = PrinterInstance.class.getSimpleName();
    private static PrinterInstance instance;

    public static PrinterInstance getInstance() {
        return instance;
    }

    /**
     * Static and set up only once, so the library is initialized and the callback adapter
     * registered by the first constructed instance only.
     */
    private static FscSppApi sppApi;

    /**
     * Volatile so the polling loops in connect and sendBytes see writes made by the callback
     * adapter.
     */
    protected volatile boolean isConnected = false;
    /**
     * printerResponse marks that some packet arrived after a send, and printSuccess whether it
     * matched the expected reply; sendBytes resets both before sending.
     */
    protected volatile boolean printSuccess = false;
    protected volatile boolean printerResponse = false;

    private BlueSppCallbacksImp blueSppCallbacksImp;
    private DeviceFoundImp deviceFoundImp;
    private BluetoothDevice bluetoothDevice;

    private PrinterInstance(Context context) {
        if (sppApi == null) {
            sppApi = FscSppApiImp.getInstance(context);
            sppApi.initialize();
            sppApi.setCallbacks(new PrinterInstanceSppCallbacksImp(this));
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new PrinterInstance(context);
        }
    }

    public boolean isBtEnabled() {
        if (sppApi == null) {
            return false;
        }
        return sppApi.isBtEnabled();
    }

    public void startScan(int scanPeriod) {
        if (sppApi != null) {
            sppApi.startScan(scanPeriod);
        }
    }

    public void stopScan() {
        if (sppApi != null) {
            sppApi.stopScan();
        }
    }

    public boolean connect(String address) {
        return connect(address, 6000);
    }

    /**
     * Polls the connected flag with a 100 ms sleep per step; the test sum > timeoutmillis/100
     * makes 6000 ms give up after 61 sleeps, about 6.1 s. Returns false at once if the library
     * refuses to start the connection, and on interruption.
     */
    public boolean connect(String address, int timeoutmillis) {
        if (sppApi == null) {
            return false;
        }
        if (!sppApi.connect(address)) {
            return false;
        }
        boolean connectSuccess;
        int sum = 0;
        try {
            do {
                // Reads the singleton's flag, which is this same object because only init
                // constructs an instance.
                connectSuccess = getInstance().isConnected;
                if (!connectSuccess) {
                    if(sum>timeoutmillis/100){
                        return false;
                    }
                    Thread.sleep(100);
                    sum = sum + 1;
                }
            } while (!connectSuccess);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * True only when the library reports a link and the callback-driven flag is also set.
     */
    public boolean isConnected() {
        if (sppApi != null) {
            return sppApi.isConnected() && isConnected;
        }
        return isConnected;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void closeConnection() {
        if (sppApi != null) {
            sppApi.disconnect();
        }
    }

    public synchronized boolean sendBytes(byte[] mData) {
        return sendBytes(mData,20000);
    }

    /**
     * Returns the printSuccess value set by the packet callback, or false for null data, a link
     * lost while retrying the send, or no reply before the timeout. Timeouts below 500 ms are
     * raised to 500, and 20000 ms allows 201 waits of 100 ms.
     */
    public synchronized boolean sendBytes(byte[] mData, int timeoutmillis) {
        // Reset first so a reply belonging to an earlier send is not taken as this one's.
        printerResponse = false;
        printSuccess=false;
        boolean printStatus;
        int sum = 0;
        timeoutmillis = Math.max(timeoutmillis, 500);
        if (sppApi != null) {
            if (mData == null) {
                return false;
            }
            try {
                // Retries every 100 ms until the library accepts the data, while the link is up.
                // The timeout applies only to waiting for the reply.
                do {
                    printStatus = sppApi.send(mData);
                    if(!printStatus){
                        if (!sppApi.isConnected()) {
                            return false;
                        }
                        Thread.sleep(100);
                    }
                }while (!printStatus);
                do {
                    printStatus = printerResponse;
                    if (!printStatus) {
                        if(sum>timeoutmillis/100){
                            return false;
                        }
                        Thread.sleep(100);
                        sum = sum + 1;
                    }
                } while (!printStatus);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printSuccess;
    }

    public BlueSppCallbacksImp getBlueSppCallbacksImp() {
        return this.blueSppCallbacksImp;
    }

    public void setBlueSppCallbacksImp(BlueSppCallbacksImp blueSppCallbacksImp) {
        this.blueSppCallbacksImp = blueSppCallbacksImp;
    }

    public DeviceFoundImp getDeviceFoundImp() {
        return deviceFoundImp;
    }

    public void setDeviceFoundImp(DeviceFoundImp deviceFoundImp) {
        this.deviceFoundImp = deviceFoundImp;
    }
}
