// Stands in for the missing piece of the vendored BeiZi adapter for AnyThink (com.anythink.custom.adapter): starts
// the BeiZi SDK once, with the app's privacy controller.
package com.anythink.custom.adapter;

import android.content.Context;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;

public class BeiZiATInitManager {

    private static final BeiZiATInitManager INSTANCE = new BeiZiATInitManager();

    private BeiZiCustomController customController;
    private boolean inited;

    public static BeiZiATInitManager getInstance() {
        return INSTANCE;
    }

    public void setCustomController(BeiZiCustomController customController) {
        this.customController = customController;
    }

    public synchronized void initSDK(Context context, String appId) {
        if (!inited) {
            BeiZis.init(context.getApplicationContext(), appId, customController);
            inited = true;
        }
    }

    /** The network takes the framework's loss code as its loss reason. */
    public String getLossReason(String lossCode) {
        return lossCode == null ? "" : lossCode;
    }
}
