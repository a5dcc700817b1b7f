package com.rt.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.rt.fastble.data.BleDevice;
import com.rt.fastble.exception.BleException;

/**
 * Stand-in for the RT SDK's BLE connection callback.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice device, BleException exception);

    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
