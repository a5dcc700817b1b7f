package com.printer.psdk.device.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the printer SDK's discovery listener.
 */
public interface DiscoveryListen {

    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDeviceFound(BluetoothDevice device, short rssi);

    void onDiscoveryError(int code, String message);
}
