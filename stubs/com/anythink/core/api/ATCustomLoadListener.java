// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}
