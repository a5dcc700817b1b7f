package com.rt.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the RT SDK's main-thread helper.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delay) {
        MAIN.postDelayed(runnable, delay);
    }
}
