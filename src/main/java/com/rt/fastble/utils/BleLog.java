/*
 * Thin wrappers over android.util.Log that write under the tag FastBle at debug, info, warning or
 * error level. Output happens only while the shared static isPrint switch is true, and null
 * messages are dropped silently instead of being passed to Log.
 */
package com.rt.fastble.utils;

import android.util.Log;

public final class BleLog {
    private static final String defaultTag = "FastBle";

    public static boolean isPrint = true;  //是否打印Log

    public static void d(String info) {
        if (isPrint) {
            if (info != null) {
                Log.d(defaultTag, info);
            }
        }
    }

    public static void i(String info) {
        if (isPrint) {
            if (info != null) {
                Log.i(defaultTag, info);
            }
        }
    }

    public static void w(String info) {
        if (isPrint) {
            if (info != null) {
                Log.w(defaultTag, info);
            }
        }
    }

    public static void e(String info) {
        if (isPrint) {
            if (info != null) {
                Log.e(defaultTag, info);
            }
        }
    }

}
