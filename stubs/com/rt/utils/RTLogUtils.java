package com.rt.utils;

import android.util.Log;

/**
 * Stand-in for the RT SDK's logger.
 */
public class RTLogUtils {

    private static final String TAG = "RTSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
