// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api.splash;

public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
