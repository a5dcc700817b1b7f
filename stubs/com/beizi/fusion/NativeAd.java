// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
// A load always ends in onAdFailed(NO_FILL) on the main thread.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class NativeAd {

    private final NativeAdListener listener;

    public NativeAd(Context context, String unitId, NativeAdListener listener, long timeout, int templateType) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(BeiZis.NO_FILL);
            }
        });
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
    }

    public void destroy() {
    }
}
