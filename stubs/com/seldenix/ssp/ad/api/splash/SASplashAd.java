// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api.splash;

public interface SASplashAd {
    String getECPM();

    void setSplashAdInteractionListener(SASplashAdInteractionListener listener);

    void destroy();
}
