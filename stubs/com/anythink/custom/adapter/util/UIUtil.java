// Stands in for the missing piece of the vendored BeiZi adapter for AnyThink (com.anythink.custom.adapter).
package com.anythink.custom.adapter.util;

import android.content.Context;

public class UIUtil {

    public static int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
