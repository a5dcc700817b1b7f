// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
// Settings change nothing, as no ad network runs.
package com.anythink.core.api;

import java.util.List;

public class ATSDKGlobalSetting {

    public enum SHAKE_TYPE {
        DEFAULT_NETWORK, FORBID_ALL
    }

    public static void setShakeControl(SHAKE_TYPE type, List networks) {
    }
}
