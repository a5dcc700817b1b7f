// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdShown();

    void onAdClick();

    void onAdClosed(View view);

    void onAdClosed();

    void onAdFailed(int errorCode);
}
