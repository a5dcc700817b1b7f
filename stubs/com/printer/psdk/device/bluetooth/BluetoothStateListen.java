package com.printer.psdk.device.bluetooth;

/**
 * Stand-in for the printer SDK's adapter state listener.
 */
public interface BluetoothStateListen {

    void onBluetoothAdapterStateChanged(int state);
}
