// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
// The native ad a custom adapter hands over; its notices go nowhere.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd extends BaseAd {

    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public void clear(View view) {
    }

    public void destroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public final void notifyAdImpression() {
    }

    public final void notifyAdClicked() {
    }

    public final void notifyAdDislikeClick() {
    }
}
