package com.sybero.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Sybero SDK's crash logger: writes the crash to the SDK log, then hands it on
 * to the handler that was set before.
 */
public class DSSdkExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DSLogUtils.SetDsLog("crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
