// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api;

import android.app.Activity;

public class SAAllianceAdManager {

    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return new SAAllianceAd();
    }
}
