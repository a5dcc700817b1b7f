/*
 * Singleton entry point that prepares the printer from an Application, scans for Bluetooth devices
 * and connects to one by MAC address. init stores an RTSDKConfig, chooses a printer and core from
 * its communication mode, and hands the Application to the scanner, so it must run before any
 * other call. Connect calls first stop scanning, then build an SPP or BLE device config for the
 * remote device. The sync connect polls the core's connect state. The nested scanner registers a
 * broadcast receiver for discovery and forwards found devices to the scan listeners held by
 * PrinterListenersManager.
 */
package com.rt.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rt.bean.BleDeviceConfig;
import com.rt.bean.SppDeviceConfig;
import com.rt.connect.BluetoothBlePrinterCore;
import com.rt.connect.BluetoothSppPrinterCore;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.fastble.BleManager;
import com.rt.observer.PrinterListenersManager;
import com.rt.observer.RTPrinterListener;
import com.rt.printer.BasePrinter;
import com.rt.printer.PN81Printer;
import com.rt.printer.XiaoMiPrinter;
import com.rt.sdk.listeners.OnDeviceScanListener;
import com.rt.sdk.listeners.OnPrinterConnectedListener;
import com.rt.sdk.models.BLECommunicationMode;
import com.rt.sdk.models.CmdType;
import com.rt.sdk.models.RTSDKConfig;
import com.rt.sdk.models.SPPCommunicationMode;
import com.rt.utils.RTLogUtils;

/**
 * @desc: 打印机SDK
 */
public class RTSDK extends ApisImp {
    /**
     * GATT service UUID passed to BleDeviceConfig on the BLE path.
     */
    static final String SERVICE = "0000fe95-0000-1000-8000-00805f9b34fb";
    /**
     * The same characteristic UUID is passed twice to BleDeviceConfig, once for writing and once
     * for notifications.
     */
    static final String WRITE_NOTIFY = "0000001f-0000-1000-8000-00805f9b34fb";

    BasePrinter myPrinter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Remaining wait in milliseconds for the sync connect; reset to 30000 on each call and lowered
     * by checkInterval per poll.
     */
    private int timeOut ; //检查超时时间
    /**
     * Poll period in milliseconds; with a 30000 ms budget the sync connect checks the state at
     * most about 150 times.
     */
    private  int checkInterval = 200; //检查间隔

    public static RTSDK getInstance() {
        return RTPrinterHolder.instance;
    }

    /**
     * 注意，init方法需要在使用其它方法之前调用
     * <p>
     * 如果是BLE连接，在init方法中需要调用初始化BleManager 的方法
     * 如果是 SPP 连接，不需要调用
     * <p>
     * </p>
     *
     * @param application
     */
    public void init(Application application) {

        // The config has to be set first, because every branch below and connectImp read its
        // model.
        setConfig(new RTSDKConfig(new SPPCommunicationMode(), CmdType.PROTOCOL_1B, application));
        if (getConfig().getModel() instanceof SPPCommunicationMode) {  //SPP 连接
            myPrinter = new PN81Printer(new BluetoothSppPrinterCore());
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (getConfig().getModel() instanceof BLECommunicationMode) { //ble 连接
            myPrinter = new XiaoMiPrinter(new BluetoothBlePrinterCore());
            BleManager.getInstance().init(application);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            throw new RuntimeException("RTSDKConfig.CommunicationMode error: " + getConfig().getModel());
        }
        // The scanner keeps this Application to register and unregister its receiver, so scanning
        // only works after init.
        RTScanner.getInstance().init(getConfig().getApp());
    }


    /**
     * 根据设备 mac 连接设备
     * <p>
     * 连接结果会以回调的形式给到 {@link OnPrinterConnectedListener#onConnected(DeviceConfig)} {@link OnPrinterConnectedListener#onDisconnected(DeviceConfig)}
     * </p>
     *
     * @param mac
     * @param onPrinterConnectedListener
     */
    public void connectAsync(String mac, OnPrinterConnectedListener onPrinterConnectedListener) {
        // Cancels discovery and clears scan listeners so the connection does not start while a
        // scan is still running.
        stopScan();
        connectImp(mac, onPrinterConnectedListener);
    }

    public void connectAsync(String mac) {
        stopScan();
        connectImp(mac, null);
    }

    /**
     *
     * 同步连接
     * @param mac
     * @return
     */
    public boolean connect(String mac) {
        // Blocks the calling thread for up to about 30 s. Example: 30000 / 200 gives 150 sleeps,
        // then false. An interrupt also returns false.
        timeOut = 30000;
        stopScan();
        connectImp(mac, null);
        while (!isConnected()){
            try {
                if (timeOut <= 0){
                    RTLogUtils.e("检查超时  连接超时");
                    return false;
                }
                RTLogUtils.e("检查超时");
                timeOut-=checkInterval;
                Thread.sleep(checkInterval);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 断开设备，关闭socket 或 gatt等
     */
    public void disConnect() {
        getPrinter().disConnect();
    }


    /**
     * 判断设备是否连接
     * @return
     */
    public boolean isConnected() {
        // Throws instead of returning false when init has not been called, because getPrinter
        // guards a null printer.
        return getPrinter().printerCore.getConnectState() == ConnectStateEnum.Connected;
    }


    /**
     * 开始扫描设备
     *
     * @param onScannerDeviceCallback
     */
    public void starScan(OnDeviceScanListener onScannerDeviceCallback) {
        RTScanner.getInstance().scan(onScannerDeviceCallback);
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        RTScanner.getInstance().stopScan();
    }


    /**
     * Shared by both connect styles. Results arrive through the listener registered with
     * PrinterListenersManager.
     */
    private void connectImp(String mac, RTPrinterListener onPrinterConnectedListener) {

        // A null listener leaves the previously registered listener in place, so connectAsync(mac)
        // keeps reporting to the last one set.
        if (onPrinterConnectedListener != null)
            PrinterListenersManager.getInstance().setPrinterListener(onPrinterConnectedListener);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice rejects a malformed address with IllegalArgumentException before any
        // connection attempt.
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
        if (getConfig().getModel() instanceof SPPCommunicationMode) {  //SPP 连接
            try {
                // Checked exceptions from connect are rethrown unchecked, so callers see a
                // RuntimeException rather than a callback.
                myPrinter.connect(new SppDeviceConfig(remoteDevice));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (getConfig().getModel() instanceof BLECommunicationMode) { //ble 连接
            try {
                myPrinter.connect(new BleDeviceConfig(remoteDevice, SERVICE, WRITE_NOTIFY, WRITE_NOTIFY));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            throw new RuntimeException("RTSDKConfig.CommunicationMode error: " + getConfig().getModel());
        }

    }

    @Override
    BasePrinter<?> getPrinter() {
        // Every API routed through getPrinter fails fast with this message until init has created
        // the printer.
        if (myPrinter == null) throw new RuntimeException("SDK 未初始化，请在调用API之前，调用 RTSDK.getInstance().init(app)");
        return myPrinter;
    }


    /**
     * The holder creates the instance when getInstance is first called, and JVM class
     * initialisation makes this happen once.
     */
    private static class RTPrinterHolder {
        static RTSDK instance = new RTSDK();
    }

    /**
     * 设备扫描工具
     */
    private static class RTScanner {
        private Application app;
        private BluetoothDeviceReceiver registerReceiver;
        /**
         * Tracks receiver registration, so repeated scan calls neither register twice nor restart
         * discovery, and stopScan unregisters only what was registered.
         */
        private boolean hasRegisterReceiver = false;

        public static RTScanner getInstance() {
            return RTScannerHolder.instance;
        }

        public void init(Application app) {
            this.app = app;
            this.registerReceiver = new BluetoothDeviceReceiver();
        }

        @SuppressLint("MissingPermission")
        public void scan(OnDeviceScanListener onScannerDeviceCallback) {
            // The listener is added even when a scan is already running. In that case it receives
            // onScanning and onScanFinish but not onScanStarted.
            PrinterListenersManager.getInstance().addScannerListener(onScannerDeviceCallback);
            if (!hasRegisterReceiver) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
                intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                app.registerReceiver(registerReceiver, intentFilter);
                // Uses the adapter RTSDK stored in init.
                RTSDK.getInstance().bluetoothAdapter.startDiscovery(); //开始扫描周边设备
                onScannerDeviceCallback.onScanStarted();
                hasRegisterReceiver = true;
            }
        }

        /**
         * 停止扫描
         */
        @SuppressLint("MissingPermission")
        public void stopScan() {
            RTSDK.getInstance().bluetoothAdapter.cancelDiscovery();
            // Clears every scan listener, so each new scan needs its listener passed in again.
            PrinterListenersManager.getInstance().cleanScannerListener();
            // The guard avoids unregistering a receiver that is not registered, which Context
            // rejects with IllegalArgumentException.
            if (hasRegisterReceiver) {
                RTLogUtils.e("RTPrinterSDK", "注销搜索设备监听");
                app.unregisterReceiver(registerReceiver);
                hasRegisterReceiver = false;
            }
        }


        static class RTScannerHolder {
            static RTScanner instance = new RTScanner();
        }

        /**
         * 设备扫描 广播监听
         */
        private class BluetoothDeviceReceiver extends BroadcastReceiver {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice == null) return;
                    // The major device class is only logged; no device is filtered out here.
                    int devType = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                    RTLogUtils.e("RTPrinterSDK", "搜索中:  name:" + bluetoothDevice.getName() + "  mac:" + bluetoothDevice.getAddress() + "  devType: " + devType);
                    for (OnDeviceScanListener scannerDeviceCallback : PrinterListenersManager.getInstance().getScannerCallbacks()) {
                        scannerDeviceCallback.onScanning(bluetoothDevice);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    RTLogUtils.e("RTPrinterSDK", "搜索结束");
                    // Listeners are notified before stopScan, because stopScan clears them and
                    // they would otherwise miss onScanFinish.
                    for (OnDeviceScanListener scannerDeviceCallback : PrinterListenersManager.getInstance().getScannerCallbacks()) {
                        scannerDeviceCallback.onScanFinish();
                    }
                    stopScan();
                }
            }
        }
    }


}
