package com.rt.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the RT SDK's BLE device handle.
 */
public class BleDevice {

    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }
}
