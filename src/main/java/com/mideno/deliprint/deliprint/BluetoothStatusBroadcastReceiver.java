/*
 * Receives Bluetooth broadcasts and forwards three of them to the listener given at construction.
 * These are a disconnect of the device that PrinterConnectManager holds as the current printer, a
 * device found during discovery, and the adapter switching off. Other actions and adapter states
 * are ignored, and with a null listener no callback is made.
 */
package com.mideno.deliprint.deliprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;

import timber.log.Timber;

/**
 * 蓝牙广播监听器
 */
public class BluetoothStatusBroadcastReceiver extends BroadcastReceiver {
    private BluetoothStatusListener bluetoothStatusListener = null;

    public BluetoothStatusBroadcastReceiver(BluetoothStatusListener listener) {
        bluetoothStatusListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Read for every action; adapter state-change broadcasts carry no device, so the value is
        // used only in the disconnect and found branches.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {//此处为蓝牙设备已断开连接
            Timber.i(this.getClass().getSimpleName() + "蓝牙设备断开连接" + device.getAddress());

            // A disconnect is reported only when a printer is connected and its address equals the
            // disconnected device's address, so other Bluetooth devices dropping off never reach
            // the listener.
            if (bluetoothStatusListener != null && PrinterConnectManager.isPrinterConnected() && device.getAddress().equals(PrinterConnectManager.getCurrentPrinter().getAddress())) {
                Timber.i(this.getClass().getSimpleName() + "打印机" + device.getAddress() + "断开连接");
                bluetoothStatusListener.onDisconnected(device);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            //蓝牙开关改变
            blueToothStateChange(intent);
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//此处为搜索到设备
            if (bluetoothStatusListener != null) {
                bluetoothStatusListener.onFound(device);
            }
        }
    }

    private void blueToothStateChange(Intent intent) {
        // A missing state extra yields 0, which is not STATE_OFF, so that broadcast is ignored, as
        // are turning on and the transitional states.
        int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
        if (blueToothState == BluetoothAdapter.STATE_OFF) {
            if (bluetoothStatusListener != null) {
                bluetoothStatusListener.onStateOff();
            }
        }
    }

    /**
     * 蓝牙广播回传
     */
    public interface BluetoothStatusListener {
        void onDisconnected(BluetoothDevice device);

        void onFound(BluetoothDevice device);

        void onStateOff();

    }

}
