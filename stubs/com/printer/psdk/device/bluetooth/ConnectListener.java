package com.printer.psdk.device.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.printer.psdk.device.adapter.ConnectedDevice;

/**
 * Stand-in for the printer SDK's connection listener.
 */
public interface ConnectListener {

    void onConnectSuccess(ConnectedDevice device);

    void onConnectFail(String message, Throwable throwable);

    void onConnectionStateChanged(BluetoothDevice device, int state);
}
