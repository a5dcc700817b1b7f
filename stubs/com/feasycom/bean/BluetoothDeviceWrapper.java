package com.feasycom.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Feasycom SDK's found-device bean (not served by any registry).
 */
public class BluetoothDeviceWrapper {

    private final BluetoothDevice device;

    public BluetoothDeviceWrapper(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
