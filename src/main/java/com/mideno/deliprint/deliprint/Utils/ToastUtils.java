/*
 * Forwards to ToastUtil.showToast, so both classes share the one replaceable toast.
 */
package com.mideno.deliprint.deliprint.Utils;

public class ToastUtils {

    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
