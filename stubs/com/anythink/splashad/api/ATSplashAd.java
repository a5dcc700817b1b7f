// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
// A load always ends in no fill, told to the listener on the main thread, so the app goes on.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {

    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4001", "no fill"));
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
