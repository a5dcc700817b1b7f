/*
 * Lists two Bluetooth types, BLUETOOTH_EDR and BLUETOOTH_BLE, as enum constants.
 */
package com.rt.enumerate;

public enum BluetoothType {

    BLUETOOTH_EDR,

    BLUETOOTH_BLE
}
