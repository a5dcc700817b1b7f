// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
// The base of an ad request: what was asked for and who hears the answer.
package com.seldenix.ssp.ad.base;

import android.app.Activity;

import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.bean.AdResponseData;
import com.seldenix.ssp.ad.bean.AdSlotInfo;

import java.lang.ref.WeakReference;

public abstract class BaseAdRequest<L> {

    protected final WeakReference<Activity> activityWeakReference;
    protected final String slotId;
    protected final String requestId;
    protected final SAAllianceAdParams params;
    protected final L listener;
    protected final AdSlotInfo adSlotInfo;
    protected final AdResponseData adResponseData;
    protected final String adType;
    protected final String subType;

    public BaseAdRequest(WeakReference<Activity> activityWeakReference, String slotId, String requestId, SAAllianceAdParams params,
                         L listener, AdSlotInfo adSlotInfo, AdResponseData adResponseData, String adType, String subType) {
        this.activityWeakReference = activityWeakReference;
        this.slotId = slotId;
        this.requestId = requestId;
        this.params = params;
        this.listener = listener;
        this.adSlotInfo = adSlotInfo;
        this.adResponseData = adResponseData;
        this.adType = adType;
        this.subType = subType;
    }
}
