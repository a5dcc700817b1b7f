package com.rt.fastble.callback;

import com.rt.fastble.exception.BleException;

/**
 * Stand-in for the RT SDK's notification callback.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
