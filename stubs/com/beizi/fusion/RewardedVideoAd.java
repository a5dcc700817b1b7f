// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
// A load always ends in onRewardedVideoAdFailedToLoad(NO_FILL) on the main thread.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class RewardedVideoAd {

    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String unitId, RewardedVideoAdListener listener, long timeout, int orientation) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdFailedToLoad(BeiZis.NO_FILL);
            }
        });
    }

    public double getECPM() {
        return -1;
    }

    public void showAd(Activity activity) {
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
    }

    public void destroy() {
    }
}
