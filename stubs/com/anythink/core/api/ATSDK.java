// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
// Initialising and starting it does nothing.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void start() {
    }
}
