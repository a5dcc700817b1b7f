/*
 * Wraps a Bluetooth device in the base config and renders it as name|address.
 */
package com.rt.bean;

import android.bluetooth.BluetoothDevice;

public class SppDeviceConfig extends DeviceConfig {

    public SppDeviceConfig(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    @Override
    public String toString() {
        // A null device throws NullPointerException here.
        return mBluetoothDevice.getName()+"|"+mBluetoothDevice.getAddress();
    }
}
