// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api.splash;

public interface SASplashAdLoadListener {
    void onError(int code, String message);

    void onTimeOut();

    void onSplashAdLoad(SASplashAd splashAd);

    void onResourceLoad();
}
