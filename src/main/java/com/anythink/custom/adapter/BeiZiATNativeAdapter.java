/*
 * Connects the BeiZi native ad SDK to the AnyThink custom native adapter in one of two modes
 * chosen by renderType: template ads, where the SDK delivers a ready view, and unified
 * (self-rendered) ads, where it delivers a response object. Both loadCustomNetworkAd and
 * startBiddingRequest first parse serverExtra into fields, then call startLoad. startLoad checks
 * the ids, works out the size for template mode, and on the UI thread initialises the SDK and
 * calls the matching load method. SDK callbacks wrap each result and hand it either to the bidding
 * listener with a price or to mLoadListener. Bid win/loss notices and destory read renderType
 * again to pick which SDK object or wrapper to use.
 */
package com.anythink.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.custom.adapter.util.LogUtil;
import com.anythink.custom.adapter.util.ThreadUtils;
import com.anythink.custom.adapter.util.UIUtil;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeiZiATNativeAdapter extends CustomNativeAdapter implements ATBiddingNotice {

    private String appId = "";
    private String unitid = "";
    /**
     * Passed as-is to the NativeAd constructor and overridden only by a non-empty "timeout" in
     * serverExtra; the unified path does not use it.
     */
    private long  timeout = 5000;
    /**
     * Holds a pixel value read from localExtra, then is overwritten in place by the dip value
     * computed in startLoad; stays 0 when no size key is given.
     */
    private int width = 0;
    private int height = 0;
    private int templateType = 1;

    /**
     * Defaults to 0, so template mode is used unless serverExtra sets renderType to 1.
     */
    private int renderType;
    private boolean isHideDownloadInfo;
    private int RENDER_TYPE_UNIFIED = 1;

    /**
     * Each SDK object is created on the first load and reused by later loads and by the bid
     * win/loss notices, which read its ECPM.
     */
    private NativeAd mNativeAd;
    private NativeUnifiedAd mNativeUnifiedAd;

    /**
     * Each wrapper is rebuilt in the matching onAdLoaded callback, and the show/click/close
     * callbacks forward events to the latest one.
     */
    private BeiZiATNativeExpressAd mBeiZiATNativeExpressAd;
    private BeiZiATNativeUnifiedAd mBeiZiATNativeUnifiedAd;

    private void startLoad(Context context, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Both ids are required. Without them the bidding or load listener gets an error and the
        // SDK is not initialised.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            // The bidding listener takes precedence, so only one listener hears about the error.
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
            return;
        }
        LogUtil.i ("BeiZisAdapter", "loadCustomNetworkAd appId : " + appId + " , unitid : " + unitid);

        // Size is only computed for template ads; unified ads are loaded without a size.
        if (renderType != RENDER_TYPE_UNIFIED) {
            try {
                // bz_ad_width wins over key_width; if parsing fails, the exception is printed and
                // width keeps its previous value.
                if (localExtra.containsKey("bz_ad_width")) {
                    width = Integer.parseInt(localExtra.get("bz_ad_width").toString());
                } else if (localExtra.containsKey("key_width")) {
                    width = Integer.parseInt(localExtra.get("key_width").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                if (localExtra.containsKey("bz_ad_height")) {
                    height = Integer.parseInt(localExtra.get("bz_ad_height").toString());
                }else if (localExtra.containsKey("key_height")) {
                    height = Integer.parseInt(localExtra.get("key_height").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // padding order: left, top, right, bottom
            int[] padding = {0, 0, 0, 0};
            // A value that is not an int[] is printed and ignored, leaving zero padding.
            try {
                if (localExtra.containsKey("key_beizi_padding")) {
                    padding = (int[]) localExtra.get("key_beizi_padding");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Left and right padding are subtracted before the dip conversion: a width of 1080 px
            // with padding {30, 0, 30, 0} becomes 1020 px. Height likewise uses indexes 1 and 3.
            width = UIUtil.px2dip(context, width - padding[0] - padding[2]);
            height = UIUtil.px2dip(context, height - padding[1] - padding[3]);
        }

        try {
            // SDK init and load run through the UI-thread helper. An exception from scheduling is
            // reported only to mLoadListener, even during bidding.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    BeiZiATInitManager.getInstance().initSDK(context, appId);
                    if (renderType != RENDER_TYPE_UNIFIED) {
                        loadNativeTemplateAd(context, biddingListener);
                    } else {
                        loadNativeUnifiedAd(context, biddingListener);
                    }
                }
            });
        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "e : " + e);
            }
        }
    }

    private void loadNativeTemplateAd(Context context, ATBiddingListener biddingListener) {
        if (renderType == RENDER_TYPE_UNIFIED) {
            return;
        }
        // The listener is built only once, so it keeps the biddingListener from the first call;
        // later loads on this adapter report through that same captured listener.
        if (mNativeAd == null) {
            mNativeAd = new NativeAd(context, unitid, new NativeAdListener() {
                @Override
                public void onAdLoaded(View view) {
                    LogUtil.i ("BeiZisAdapter", "NativeAd onAdLoaded() biddingListener ");
                    List<CustomNativeAd> mCacheCustomNativeAd = new ArrayList<>();
                    mBeiZiATNativeExpressAd = new BeiZiATNativeExpressAd(mNativeAd, view);
                    if (biddingListener != null) {
                        // A negative ECPM is clamped to 0 (e.g. -1 becomes 0), and the price is
                        // sent in RMB cents, matching getNoticePriceCurrency.
                        int price = mNativeAd.getECPM();
                        LogUtil.i ("BeiZisAdapter", "NativeAd ecpm : " + price);
                        if (price < 0) {
                            price = 0;
                        }
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        // Each successful bid result gets a new random auction id.
                        String auctionId = UUID.randomUUID().toString();
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, auctionId, BeiZiATNativeAdapter.this, currency), mBeiZiATNativeExpressAd);
                    } else {
                        // Outside bidding, the single ad is passed to the load listener as a
                        // one-element array.
                        mCacheCustomNativeAd.add(mBeiZiATNativeExpressAd);
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(mCacheCustomNativeAd.toArray(new CustomNativeAd[mCacheCustomNativeAd.size()]));
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    LogUtil.i("BeiZisAdapter", "NativeAd onAdShown() ");
                    if (mBeiZiATNativeExpressAd != null) {
                        mBeiZiATNativeExpressAd.notifyAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClick() ");
                    if (mBeiZiATNativeExpressAd != null) {
                        mBeiZiATNativeExpressAd.notifyAdClicked();
                    }
                }

                // Only this closed-with-view variant closes the wrapper and reports a dislike
                // click; the no-argument variant below only logs.
                @Override
                public void onAdClosed(View view) {
                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClosed() ");
                    if (mBeiZiATNativeExpressAd != null) {
                        mBeiZiATNativeExpressAd.onAdClose();
                    }
                    if (mBeiZiATNativeExpressAd != null) {
                        mBeiZiATNativeExpressAd.notifyAdDislikeClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtil.i("BeiZisAdapter", "NativeAd onAdClosed() ");
                }

                // The error code is passed to the bidding listener as the fail message, or to
                // mLoadListener when no bidding listener was given.
                @Override
                public void onAdFailed(int errorCode) {
                    LogUtil.i("BeiZisAdapter", "NativeAd onAdFailed() i : " + errorCode);
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorCode + ""), null);
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "i : " + errorCode);
                    }
                }
            }, timeout, templateType);
        }
        // Runs on every call, even when mNativeAd is reused, using the dip width and height from
        // startLoad.
        mNativeAd.loadAd(width, height);
    }

    private void loadNativeUnifiedAd(Context context, ATBiddingListener biddingListener) {
        if (renderType != RENDER_TYPE_UNIFIED) {
            return;
        }

        if (mNativeUnifiedAd == null) {
            // Built with the fixed values 5000L and 1, not with the timeout and templateType
            // fields parsed from serverExtra.
            mNativeUnifiedAd = new NativeUnifiedAd(context, unitid, new NativeUnifiedAdListener() {
                @Override
                public void onAdLoaded(NativeUnifiedAdResponse nativeUnifiedAdResponse) {
                    LogUtil.i("BeiZisAdapter", "NativeUnifiedAd onAdLoaded() biddingListener ");
                    List<CustomNativeAd> mCacheCustomNativeAd = new ArrayList<>();
                    mBeiZiATNativeUnifiedAd = new BeiZiATNativeUnifiedAd(mNativeUnifiedAd, nativeUnifiedAdResponse);
                    if (biddingListener != null) {
                        int price = mNativeUnifiedAd.getECPM();
                        LogUtil.i ("BeiZisAdapter", "NativeUnifiedAd ecpm : " + price);
                        if (price < 0) {
                            price = 0;
                        }
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String auctionId = UUID.randomUUID().toString();
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, auctionId, BeiZiATNativeAdapter.this, currency), mBeiZiATNativeUnifiedAd);
                    } else {
                        mCacheCustomNativeAd.add(mBeiZiATNativeUnifiedAd);
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(mCacheCustomNativeAd.toArray(new CustomNativeAd[mCacheCustomNativeAd.size()]));
                        }
                    }
                }

                @Override
                public void onAdFailed(int i) {
                    LogUtil.i("BeiZisAdapter", "NativeUnifiedAd onAdFailed() i : " + i);
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(i + ""), null);
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "i : " + i);
                    }
                }

                @Override
                public void onAdShown() {
                    LogUtil.i("BeiZisAdapter", "NativeUnifiedAd onAdShown() ");
                    if (mBeiZiATNativeUnifiedAd != null) {
                        mBeiZiATNativeUnifiedAd.notifyAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtil.i("BeiZisAdapter", "NativeUnifiedAd onAdClick() ");
                    if (mBeiZiATNativeUnifiedAd != null) {
                        mBeiZiATNativeUnifiedAd.notifyAdClicked();
                    }
                }
            }, 5000L, 1);
        }
        // The ad logo is always hidden. Download info is hidden only when parseServerExtraData set
        // the flag, and once set the flag stays true for this adapter.
        mNativeUnifiedAd.setHideAdLogo(true);

        if (isHideDownloadInfo) {
            mNativeUnifiedAd.setHideDownloadInfo(true);
        }
        mNativeUnifiedAd.loadAd();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Parse or load exceptions are caught here and reported to the load listener. In
            // startBiddingRequest they reach the caller instead.
            parseServerExtraData(serverExtra);
            startLoad(context, localExtra, null);
        } catch (Exception e) {
            e.printStackTrace();
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "e : " + e);
            }
        }
    }

    /**
     * Always returns true. Unlike loadCustomNetworkAd, exceptions from parsing or startLoad are
     * not caught here, and load results go to biddingListener rather than mLoadListener.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        parseServerExtraData(serverExtra);
        startLoad(context, localExtra, biddingListener);
        return true;
    }

    /**
     * Missing keys keep the current field values. Each value is cast to String, so a non-string
     * value throws ClassCastException and a non-numeric string throws NumberFormatException, which
     * reaches the caller.
     */
    private void parseServerExtraData(Map<String, Object> serverExtra) {
        if (serverExtra.containsKey("appid")) {
            appId = (String) serverExtra.get("appid");
        }
        if (serverExtra.containsKey("unitid")) {
            unitid = (String) serverExtra.get("unitid");
        }
        if (serverExtra.containsKey("timeout") && !TextUtils.isEmpty((String) serverExtra.get("timeout"))) {
            timeout = Integer.parseInt((String) serverExtra.get("timeout"));
        }
        if (serverExtra.containsKey("templateType") && !TextUtils.isEmpty((String) serverExtra.get("templateType"))) {
            templateType = Integer.parseInt((String) serverExtra.get("templateType"));
        }
        // renderType must be parsed before the isHideDownloadInfo check below, because that check
        // depends on it.
        if (serverExtra.containsKey("renderType") && !TextUtils.isEmpty((String) serverExtra.get("renderType"))) {
            renderType = Integer.parseInt((String) serverExtra.get("renderType"));
        }
        // download info can only be hidden for self-rendered ads
        if (renderType == RENDER_TYPE_UNIFIED
                && serverExtra.containsKey("isHideDownloadInfo")
                && !TextUtils.isEmpty((String)serverExtra.get("isHideDownloadInfo"))
                && Integer.parseInt((String)serverExtra.get("isHideDownloadInfo")) == 1) {
            isHideDownloadInfo = true;
        }
    }

    /**
     * Destroys only the wrapper for the current renderType; the SDK objects themselves are not
     * released here.
     */
    @Override
    public void destory() {
        if (renderType != RENDER_TYPE_UNIFIED) {
            if (mBeiZiATNativeExpressAd != null) {
                mBeiZiATNativeExpressAd.destroy();
            }
        } else {
            if (mBeiZiATNativeUnifiedAd != null) {
                mBeiZiATNativeUnifiedAd.destroy();
            }
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitid;
    }

    @Override
    public String getNetworkSDKVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "BeiZi";
    }

    /**
     * No-op: nothing is sent to the SDK when a bid is displayed.
     */
    @Override
    public void notifyBidDisplay(boolean win, double price) {

    }

    /**
     * v1 is used as the highest losing price. winPrice is taken from the SDK's own ECPM, not from
     * v. Exceptions are printed and swallowed so bid reporting cannot break the caller.
     */
    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> extras) {
        try {
            int ecpm = 0;
            if (renderType != RENDER_TYPE_UNIFIED) {
                if (mNativeAd != null) {
                    ecpm = mNativeAd.getECPM();
                }
            } else {
                if (mNativeUnifiedAd != null) {
                    ecpm = mNativeUnifiedAd.getECPM();
                }
            }

            Map<String, String> info = new HashMap();
            info.put("winPrice", String.valueOf(ecpm));
            int highestLossPrice = 0;
            // Non-positive prices are sent as 0, and others are rounded to an int: 123.6 becomes
            // "124".
            if (v1 > 0) {
                highestLossPrice = (int)Math.round(v1);
            }
            info.put("highestLossPrice", String.valueOf(highestLossPrice));
            // A fixed adnId is sent with every win and loss notice.
            info.put("adnId", "9999");

            if (renderType != RENDER_TYPE_UNIFIED) {
                if (mNativeAd != null) {
                    mNativeAd.sendWinNotificationWithInfo(info);
                }
            } else {
                if (mNativeUnifiedAd != null) {
                    mNativeUnifiedAd.sendWinNotificationWithInfo(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must match the RMB_CENT currency used in the bid results above, so that notice prices are
     * read in the same unit.
     */
    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    /**
     * winPrice is sent as the string form of the double, e.g. 150.0 becomes "150.0", unlike the
     * integer strings in notifyBidWin. The loss code s is mapped to the SDK's reason by
     * BeiZiATInitManager.
     */
    @Override
    public void notifyBidLoss(String s, double winPrice, Map<String, Object> extras) {
        try {
            Map<String, String> info = new HashMap();
            info.put("winPrice", String.valueOf(winPrice));
            info.put("adnId", "9999");
            info.put("lossReason", BeiZiATInitManager.getInstance().getLossReason(s));
            // If no load has created the SDK object for the current renderType, nothing is sent.
            if (renderType != RENDER_TYPE_UNIFIED) {
                if (mNativeAd != null) {
                    mNativeAd.sendLossNotificationWithInfo(info);
                }
            } else {
                if (mNativeUnifiedAd != null) {
                    mNativeUnifiedAd.sendLossNotificationWithInfo(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
