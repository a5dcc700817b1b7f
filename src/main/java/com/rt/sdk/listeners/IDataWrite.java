/*
 * Write callbacks: progress as a double, then completion or error.
 */
package com.rt.sdk.listeners;

public interface IDataWrite {
    void onWriteProgress(double current);

    void onWriteFinish();

    void onWriteError();

}
