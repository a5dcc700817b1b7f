// Stands in for the missing piece of the vendored BeiZi adapter for AnyThink (com.anythink.custom.adapter).
package com.anythink.custom.adapter.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
