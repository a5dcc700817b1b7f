// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
