/*
 * Names two Bluetooth variants, SPP and BLE, with no other data.
 */
package com.rt.sdk.models;

public enum BlueToothModel {
    SPP, BLE
}
