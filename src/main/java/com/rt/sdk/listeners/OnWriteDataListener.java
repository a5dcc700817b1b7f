/*
 * Write listener where the error callback is optional and only progress and finish must be
 * implemented.
 */
package com.rt.sdk.listeners;

public abstract class OnWriteDataListener implements IDataWrite {
    @Override
    public void onWriteError() {
    }
}
