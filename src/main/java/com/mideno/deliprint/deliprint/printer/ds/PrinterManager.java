/*
 * Process-wide singleton that owns the one open printer connection (a vendor Pipe). Each connect
 * method closes and drops any existing pipe, creates a Wi-Fi, Bluetooth or USB pipe, and returns
 * the result of open. disconnect and isConnect tolerate having no pipe. getConnection hands the
 * raw pipe to command senders such as TSPL, so a connect call must come first. The type fields,
 * unit and dpi are plain state kept for callers.
 */
package com.mideno.deliprint.deliprint.printer.ds;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.sybero.sdk.connection.BluetoothPipe;
import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.connection.UsbPipe;
import com.sybero.sdk.connection.WifiPipe;

public class PrinterManager {

    private static final String TAG = PrinterManager.class.getSimpleName();

    /**
     * Values meant for currentConnectType. Nothing in this class assigns that field.
     */
    public static final int CONNECT_TYPE_NONE = 0;
    public static final int CONNECT_TYPE_WIFI = 1;
    public static final int CONNECT_TYPE_USB = 2;
    public static final int CONNECT_TYPE_BLUETOOTH = 3;
    public int currentConnectType = CONNECT_TYPE_NONE;

    /**
     * Values meant for currentSimulationType. This class never changes that field either.
     */
    public static final int SIMULATION_TYPE_NONE = 0;
    public static final int SIMULATION_TYPE_ZPL = 1;
    public static final int SIMULATION_TYPE_ESCPOS = 2;
    public static final int SIMULATION_TYPE_TSPL = 3;
    public int currentSimulationType = SIMULATION_TYPE_NONE;

    /**
     * Created lazily by getInstance.
     */
    private static PrinterManager printerManager;
    /**
     * Null whenever no connection is open. Package-private, so classes in this package can reach
     * it directly.
     */
    Pipe pipe;
    /**
     * Defaults that change only through the setters below.
     */
    private int unitOfAccount = 8;
    private int dpi = 203;

    private PrinterManager() {
    }

    /**
     * The second check inside the lock stops a thread that waited on the lock from creating
     * another instance.
     */
    public static PrinterManager getInstance() {
        if (printerManager == null) {
            synchronized (PrinterManager.class) {
                if (printerManager == null) {
                    printerManager = new PrinterManager();
                }
            }
        }
        return printerManager;
    }

    /**
     * The old pipe is closed first so only one connection is ever open. The open result is
     * returned unchanged, and GE550WSConnectService treats 1 as success.
     */
    public int connectWifi(String ip, int port) {
        if (pipe != null) {
            pipe.close();
            pipe = null;
        }
        pipe = new WifiPipe(ip, port);
        return pipe.open();
    }

    /**
     * next and pin are passed through unchanged to BluetoothPipe.
     */
    public int connectBluetooth(Context context, String addreess, boolean next, String pin) {

        if (pipe != null) {
            pipe.close();
            pipe = null;
        }

        pipe = new BluetoothPipe(context, addreess, next, pin);
        return pipe.open();
    }

    public int connectUsb(Context context, UsbDevice device) {
        if (pipe != null) {
            pipe.close();
            pipe = null;
        }
        pipe = new UsbPipe(context, device);
        ((UsbPipe) pipe).setUsbAttachStateChangedListener(new UsbPipe.UsbAttachStateChangedListener() {
            @Override
            public void onUsbAttachStateChanged(UsbDevice device, boolean isAttached) {
                Log.i(TAG, "onUsbAttachStateChanged: isAttach:" + isAttached);
            }
        });
        return pipe.open();
    }

    /**
     * Does nothing when no connection is open.
     */
    public void disconnect() {
        if (pipe == null) {
            return;
        }
        pipe.close();
        pipe = null;

    }

    /**
     * Returns false when there is no pipe, otherwise whatever the pipe reports.
     */
    public boolean isConnect() {
        if (pipe == null) {
            return false;
        }
        return pipe.isConnected();
    }

    /**
     * Returns null when nothing is connected.
     */
    public Pipe getConnection() {
        return pipe;
    }

    public int getUnitOfAccount() {
        return unitOfAccount;
    }

    public void setUnitOfAccount(int unitOfAccount) {
        this.unitOfAccount = unitOfAccount;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }
}
