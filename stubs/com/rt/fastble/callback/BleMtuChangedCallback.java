package com.rt.fastble.callback;

import com.rt.fastble.exception.BleException;

/**
 * Stand-in for the RT SDK's MTU request callback.
 */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
