/*
 * Bundles a banner ad load request, adding a caller-supplied position to what the shared base
 * request holds.
 */
package com.seldenix.ssp.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.bean.AdResponseData;
import com.seldenix.ssp.ad.bean.AdSlotInfo;
import com.seldenix.ssp.ad.base.BaseAdRequest;

import java.lang.ref.WeakReference;

public class BannerAdRequest extends  BaseAdRequest<SABannerAdLoadListener>{
    /**
     * Set only by the constructor; nothing in this class reads it.
     */
    public int position;
    public BannerAdRequest(int position, WeakReference<Activity> activityWeakReference, String slotId, String requestId, ViewGroup nativeAdContainer, SAAllianceAdParams p, SABannerAdLoadListener saNativeAdLoadListener, AdSlotInfo adSlotInfo, AdResponseData adResponseData) {
        // The container and adSlotInfo arguments are not passed on; the base receives null and two
        // fixed string codes.
        super(activityWeakReference, slotId, requestId, p, saNativeAdLoadListener, null, adResponseData, "4", "0");
        this.position = position;
    }
}
