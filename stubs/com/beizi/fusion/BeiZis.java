// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion;

import android.content.Context;

import java.util.Map;

public class BeiZis {

    /** Ad loads answer with this code: no fill. */
    public static final int NO_FILL = 40001;

    public static void init(Context context, String appId, BeiZiCustomController controller) {
    }

    public static void setAnyCustomExt(Map<String, Object> ext) {
    }

    public static String getSdkVersion() {
        return "0";
    }
}
