// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
// A splash load always ends in onError (no fill) on the main thread.
package com.seldenix.ssp.ad.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;

public class SAAllianceAd {

    public void loadSASplashAd(SAAllianceAdParams params, ViewGroup container, int timeout, final SASplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(40001, "no fill");
            }
        });
    }

    public void showSplash(ViewGroup container) {
    }
}
