/*
 * Keeps one static Toast. Each showShort call first moves to the main looper when needed, then
 * cancels the current toast and shows a new short one built on the application context. showToast
 * uses the application-wide context from MyApplication, so callers without a context can still
 * show a toast.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mideno.deliprint.deliprint.Base.MyApplication;

/**
 * Short toasts from any thread. A new toast replaces the one still showing.
 */
public class ToastUtil {
    private static Toast mToast;

    public static void showToast(String msg) {
        showShort(MyApplication.context, msg);
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showShort(final Context context, final String msg) {
        // Off-main callers repost the same call to the main looper and return, so the cancel,
        // create and show steps below run only on the main thread and mToast is touched from one
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShort(context, msg);
                }
            });
            return;
        }
        resetToast();
        // The application context is used, so the static field holds no activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void resetToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
