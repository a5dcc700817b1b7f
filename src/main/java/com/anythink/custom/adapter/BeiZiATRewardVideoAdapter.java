/*
 * Loads and shows a BeiZi rewarded video for AnyThink, either as a plain load through
 * loadCustomNetworkAd or as a client-side bid through startBiddingRequest. Both paths store appId
 * and unitid from server info and call startLoad. startLoad initialises the SDK on the UI thread,
 * builds the RewardedVideoAd once and loads it. The SDK listener routes a load result to the
 * bidding listener when one was given, otherwise to mLoadListener, and playback events to
 * mImpressionListener. isAdReady depends on the shared mIsLoaded flag, and win and loss notices
 * report prices back to the SDK ad.
 */
package com.anythink.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.custom.adapter.util.LogUtil;
import com.anythink.custom.adapter.util.ThreadUtils;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BeiZiATRewardVideoAdapter extends CustomRewardVideoAdapter implements ATBiddingNotice {

    /**
     * Created on the first startLoad and reused by later loads. destory nulls it, so the next load
     * builds a fresh one.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Volatile because the SDK load callback writes it, while isAdReady may read it from another
     * thread.
     */
    private volatile boolean mIsLoaded;

    /**
     * Overwritten from server info by every load or bid request, and used to initialise the SDK.
     */
    private String appId = "";
    /**
     * Also returned as the network placement id; it is an empty string until a request supplies
     * it.
     */
    private String unitid = "";

    /**
     * Passed to the RewardedVideoAd constructor. It stays 5000 unless loadCustomNetworkAd parses a
     * non-empty timeout. Bidding requests keep the current value.
     */
    private int timeout = 5000;

    private void startLoad(final Context context, Map<String, Object> serviceExtras, final ATBiddingListener biddingListener) {

        // SDK initialisation, ad creation and loadAd all run on the UI thread through ThreadUtils.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Initialisation is requested on every load, before the ad object is built or
                // reused.
                BeiZiATInitManager.getInstance().initSDK(context, appId);

                if (mRewardedVideoAd == null) {
                    // The listener is created only with the first ad object. Its callbacks
                    // therefore keep the biddingListener captured by that first startLoad call,
                    // even when a later call passes a different one.
                    mRewardedVideoAd = new RewardedVideoAd(context, unitid, new RewardedVideoAdListener() {
                        @Override
                        public void onRewarded() {

                            if (mImpressionListener != null) {
                                mImpressionListener.onReward();
                            }
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onRewardedVideoAdClosed()");

                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdClosed();
                            }
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onAdLoaded()");
                            // Set before reporting, so isAdReady is already true when the
                            // framework reacts to the result.
                            mIsLoaded = true;

                            // In bidding mode a price is reported. In plain-load mode only
                            // cache-loaded is signalled.
                            if (biddingListener != null) {

                                double ecpm = mRewardedVideoAd.getECPM();
                                LogUtil.i("BeiZisAdapter", "RewardedVideoAd  ecpm : " + ecpm);

                                // A negative eCPM is clamped, so -1 becomes a bid of 0. The price
                                // is in RMB cents, matching getNoticePriceCurrency, and each
                                // result gets a random UUID token.
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                ATBiddingResult result = ATBiddingResult.success(ecpm, UUID.randomUUID().toString(), BeiZiATRewardVideoAdapter.this, ATAdConst.CURRENCY.RMB_CENT);
                                biddingListener.onC2SBiddingResultWithCache(result, null);

                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onAdFailedToLoad() code : " + errorCode);

                            if (biddingListener != null) {
                                // The SDK's numeric code is turned into a string, so code 3
                                // becomes "3". The same conversion is used for the load-listener
                                // error below.
                                ATBiddingResult failResult = ATBiddingResult.fail("" + errorCode);
                                biddingListener.onC2SBiddingResultWithCache(failResult, null);
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdLoadError("" + errorCode, "");
                                }
                            }
                        }

                        @Override
                        public void onRewardedVideoAdShown() {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onRewardedVideoAdShown()");

                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayStart();
                            }
                        }

                        @Override
                        public void onRewardedVideoClick() {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onRewardedVideoClick()");

                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayClicked();
                            }
                        }

                        @Override
                        public void onRewardedVideoComplete() {
                            LogUtil.i("BeiZisAdapter", "RewardedVideoAd onRewardedVideoComplete()");

                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayEnd();
                            }
                        }
                    }, timeout, 1);
                }
                // Reset before each load, so isAdReady is false while a new load is in flight.
                mIsLoaded = false;
                mRewardedVideoAd.loadAd();

            }
        });
    }

    @Override
    public void destory() {

        // After this, show, bid notices and isAdReady all treat the adapter as having no ad.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        mRewardedVideoAd = null;
    }

    @Override
    public String getNetworkName() {
        return "BeiZi";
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
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    /**
     * Requires both a live ad object and a successful load.
     */
    @Override
    public boolean isAdReady() {
        // This is true once a load has succeeded, until the next load starts or destory.
        return mRewardedVideoAd != null && mIsLoaded;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {

        try {

            // Both keys are required. Their values are cast to String, and a value of another type
            // throws ClassCastException, which the catch below reports.
            if (!(map.containsKey("appid") && map.containsKey("unitid"))) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "appid or unitid is empty!");
                }
                return;
            }

            appId = (String) map.get("appid");
            unitid = (String) map.get("unitid");

            LogUtil.i("BeiZisAdapter", "loadCustomNetworkAd appId : " + appId + " , unitid : " + unitid);

            // A non-numeric timeout throws NumberFormatException. The catch below reports it to
            // the load listener.
            if (map.containsKey("timeout") && !TextUtils.isEmpty((String) map.get("timeout"))) {
                String tout = (String) map.get("timeout");
                timeout = Integer.parseInt(tout);
            }

            // A null bidding listener makes the SDK callbacks report to mLoadListener.
            startLoad(context, map1, null);

        } catch (Exception e) {
            e.printStackTrace();
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", e.getMessage());
            }
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWin, double secondPrice) {

    }

    @Override
    public void notifyBidLoss(String s, double loseEcpm, Map<String, Object> map) {

        try {

            // A bid notice is ignored when there is no ad object, either because nothing was
            // loaded or because it was destroyed.
            if (mRewardedVideoAd == null) {
                return;
            }

            Map<String, String> info = new HashMap<>();
            // loseEcpm is sent under the winPrice key with the fixed adnId "9999". The loss reason
            // is mapped from s by BeiZiATInitManager.
            info.put("winPrice", String.valueOf(loseEcpm));
            info.put("adnId", "9999");
            info.put("lossReason", BeiZiATInitManager.getInstance().getLossReason(s));

            mRewardedVideoAd.sendLossNotificationWithInfo(info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyBidWin(double selfPrice, double secondPrice, Map<String, Object> map) {

        try {
            if (mRewardedVideoAd == null) {
                return;
            }

            Map<String, String> info = new HashMap<>();
            // winPrice is the SDK ad's own eCPM, not selfPrice. highestLossPrice is secondPrice
            // rounded to an int, so 12.6 becomes "13", and 0 or a negative value becomes "0".
            info.put("winPrice", String.valueOf(mRewardedVideoAd.getECPM()));
            info.put("highestLossPrice", String.valueOf(secondPrice > 0 ? (int) Math.round(secondPrice) : 0));
            info.put("adnId", "9999");
            mRewardedVideoAd.sendWinNotificationWithInfo(info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(final Activity activity) {

        // showAd runs on the UI thread and is a no-op after destory.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.showAd(activity);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverInfo, Map<String, Object> localInfo, final ATBiddingListener biddingListener) {

        // This returns true even when keys are missing. The error then goes to the bidding
        // listener, or to the load listener when none is given.
        if (!(serverInfo.containsKey("appid") && serverInfo.containsKey("unitid"))) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
            return true;
        }

        // No timeout is parsed here, so a bid loads with whatever timeout the field currently
        // holds.
        appId = (String) serverInfo.get("appid");
        unitid = (String) serverInfo.get("unitid");

        LogUtil.i("BeiZisAdapter", "startBiddingRequest appId : " + appId + " , unitid : " + unitid);

        // The passed bidding listener receives the price or the failure once the load finishes.
        startLoad(context, localInfo, biddingListener);
        return true;
    }
}
