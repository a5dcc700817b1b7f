// Stands in for the missing piece of the vendored BeiZi adapter for AnyThink (com.anythink.custom.adapter): wraps a
// BeiZi template ad and the view it rendered.
package com.anythink.custom.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.beizi.fusion.NativeAd;

public class BeiZiATNativeExpressAd extends CustomNativeAd {

    private NativeAd nativeAd;
    private View expressView;

    public BeiZiATNativeExpressAd(NativeAd nativeAd, View expressView) {
        this.nativeAd = nativeAd;
        this.expressView = expressView;
    }

    /** Takes the closed template view off the screen. */
    public void onAdClose() {
        if (expressView != null && expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        expressView = null;
    }
}
