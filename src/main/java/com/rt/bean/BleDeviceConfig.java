/*
 * Adds service, notify and write UUID strings to the Bluetooth device config it extends.
 */
package com.rt.bean;

import android.bluetooth.BluetoothDevice;

public class BleDeviceConfig extends SppDeviceConfig {
    public String serviceUUID;
    public String notifyUUID;
    public String writeUUID;

    public BleDeviceConfig(BluetoothDevice device, String serviceUUID, String notifyUUID, String writeUUID) {
        // Stores the device in the inherited field; the UUIDs are kept as given, unchecked.
        super(device);
        this.serviceUUID  = serviceUUID;
        this.notifyUUID= notifyUUID;
        this.writeUUID =writeUUID;
    }
}
