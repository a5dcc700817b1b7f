// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd ad);
}
