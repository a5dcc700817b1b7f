package com.rt.fastble.callback;

import com.rt.fastble.exception.BleException;

/**
 * Stand-in for the RT SDK's write callback: one success per packet, current of total.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
