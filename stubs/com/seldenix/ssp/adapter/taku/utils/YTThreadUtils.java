// Stands in for the missing part of the vendored YouTui ad adapter (com.seldenix.ssp).
package com.seldenix.ssp.adapter.taku.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YTThreadUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs now when already on the main thread, otherwise posts it there. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Hands the task from a pool thread to the main thread. */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                MAIN.post(runnable);
            }
        });
    }
}
