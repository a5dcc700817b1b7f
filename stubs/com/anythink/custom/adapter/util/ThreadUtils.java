// Stands in for the missing piece of the vendored BeiZi adapter for AnyThink (com.anythink.custom.adapter).
package com.anythink.custom.adapter.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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
