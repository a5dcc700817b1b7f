/*
 * Base config holding a public Bluetooth device reference that subclasses fill in.
 */
package com.rt.bean;

import android.bluetooth.BluetoothDevice;

public class DeviceConfig {
    public BluetoothDevice mBluetoothDevice;
}
