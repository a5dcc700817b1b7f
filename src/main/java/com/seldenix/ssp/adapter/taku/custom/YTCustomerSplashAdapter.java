/*
 * Plugs the ad SDK's splash ads into the mediation SDK as a custom splash network. Both the
 * bidding and the normal path go through loadCustomNetworkAd, which reads the app and slot ids,
 * starts SDK init and then loads on a thread pool. The loaded ad is reported as a bid price or as
 * a cached load, depending on isBidding. show draws the ad into the host container on the UI
 * thread, impression events go to mImpressionListener, and destory releases the loaded ad.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.adapter.taku.common.YTErrorType;
import com.seldenix.ssp.adapter.taku.common.YTSDKManager;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.UUID;

@Keep
public class YTCustomerSplashAdapter extends CustomSplashAdapter {
    /**
     * Created for each load from the Activity context; show uses this object, not splashAd, to
     * display the ad.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * Set only when a non-null ad is delivered; isAdReady and destory depend on it.
     */
    private SASplashAd splashAd;
    private String appID = "";
    private String slotID = "";
    /**
     * Set by startBiddingRequest and never cleared, so once an instance bids, all its later
     * results and failures go to the bidding listener.
     */
    private boolean isBidding = false; //是否是竞价广告

    //拉取竞价广告
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.i(YTSDKManager.YT_TAG, "----开始加载开屏竞价广告----");

        isBidding = true;
        //调用加载广告接口
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    //拉取普通广告
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        //appID与slotID判空
        if (!(serviceExtras.containsKey("app_id") && serviceExtras.containsKey("unit_id"))) {
            // Only the presence of the keys is checked. When bidding, the error goes through
            // callLoadError; otherwise the load listener gets an empty error code directly.
            if (isBidding)
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "应用id或广告位id为空，请检查聚合后台下发配置!");
            else if (mLoadListener != null)
                mLoadListener.onAdLoadError("", "应用id或广告位id为空，请检查聚合后台下发配置!");
            return;
        }

        //获取应用id
        appID = (String) serviceExtras.get("app_id");

        //初始化sdk
        YTSDKManager.initYouTuiADN(context, appID);

        //获取广告位id
        slotID = (String) serviceExtras.get("unit_id");

        //加载广告
        startLoad(context);
    }

    //开始加载广告
    private void startLoad(Context context) {
        YTThreadUtils.runOnThreadPool(() -> {
            //构建请求
            SAAllianceAdParams params = new SAAllianceAdParams();
            Log.i(YTSDKManager.YT_TAG, "----加载优推开屏广告，slotId = " + slotID + "----");
            params.setPosId(slotID);

            //判断context
            if (context == null || !(context instanceof Activity)) {
                callLoadError(YTErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
                return;
            }

            //创建对象
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            if (saAllianceAd == null) {
                callLoadError(YTErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
                return;
            }

            //加载开屏广告
            saAllianceAd.loadSASplashAd(params, null, 3000, new SASplashAdLoadListener() {
                @Override
                public void onTimeOut() {
                    callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load time out");
                }

                @Override
                public void onSplashAdLoad(SASplashAd sASplashAd) {
                    //判断广告对象是否为空
                    if (sASplashAd == null) {
                        callLoadError(YTErrorType.ERROR_TYPE_LOAD, "load fail, saSplashAd is null");
                        return;
                    }
                    splashAd = sASplashAd;

                    if (isBidding) {
                        // ECPM is parsed as a price in RMB cents: "150" becomes 150.0 and is
                        // reported as a successful bid, while a non-numeric string leaves 0. A
                        // price of 0 or below fails the bid.
                        double bidPriceCent = 0;
                        try {
                            bidPriceCent = Double.parseDouble(splashAd.getECPM());
                        } catch (Exception ignored) {
                        }
                        //返回竞价信息
                        if (bidPriceCent <= 0) {
                            callLoadError(0, "bid ecpm error!");
                            return;
                        }
                        // A new random UUID is sent as the request id with each successful bid.
                        String reqId = UUID.randomUUID().toString();
                        if (mBiddingListener != null)
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(bidPriceCent, reqId, null, ATAdConst.CURRENCY.RMB_CENT), null);

                    } else if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }


                    // Attached on every path that did not return above; a skip and the timer
                    // running out both map to a dismiss event.
                    splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i(YTSDKManager.YT_TAG, "onAdShow");
                            if (mImpressionListener != null)
                                mImpressionListener.onSplashAdShow();
                        }

                        @Override
                        public void onAdClick() {
                            Log.i(YTSDKManager.YT_TAG, "onAdClick");
                            if (mImpressionListener != null)
                                mImpressionListener.onSplashAdClicked();
                        }

                        @Override
                        public void onAdSkip() {
                            Log.i(YTSDKManager.YT_TAG, "onAdSkip");
                            if (mImpressionListener != null)
                                mImpressionListener.onSplashAdDismiss();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.i(YTSDKManager.YT_TAG, "onAdTimeOver");
                            if (mImpressionListener != null)
                                mImpressionListener.onSplashAdDismiss();
                        }
                    });
                }

                @Override
                public void onResourceLoad() {

                }

                @Override
                public void onError(int code, String message) {
                    Log.e(YTSDKManager.YT_TAG, "onAdError, error code = " + code + ", error msg = " + message);
                    //回传错误信息
                    callLoadError(code, message);
                }
            });
        });
    }

    //开屏展示广告
    @Override
    public void show(Activity activity, final ViewGroup container) {
        // Runs on the UI thread. It does nothing without a created SDK object or a container;
        // otherwise it clears the container before the SDK draws into it.
        YTThreadUtils.runOnUIThreadByThreadPool(() -> {
            //广告对象或容器为空时不展示
            if (saAllianceAd == null || container == null)
                return;
            //展示开屏广告
            container.removeAllViews();
            saAllianceAd.showSplash(container);
        });
    }

    @Override
    public void destory() {
        // Only splashAd is destroyed and nulled, so isAdReady returns false afterwards;
        // saAllianceAd is kept.
        YTThreadUtils.runOnUIThread(() -> {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        });
    }

    //开屏广告是否准备好
    @Override
    public boolean isAdReady() {
        // True from a non-null load result until destory clears it.
        return splashAd != null;
    }

    //获取广告位id
    @Override
    public String getNetworkPlacementId() {
        return slotID;
    }

    //获取广告sdk版本信息
    @Override
    public String getNetworkSDKVersion() {
        return YTSDKManager.getYouTuiSdkVersion();
    }

    //获取广告源名称
    @Override
    public String getNetworkName() {
        return YTSDKManager.getYouTuiName();
    }

    //返回加载失败回调
    private void callLoadError(int code, String msg) {
        // In bidding mode the code is dropped and only the message reaches ATBiddingResult.fail;
        // otherwise the code is sent as text through String.valueOf.
        if (isBidding) {
            if (mBiddingListener != null)
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
        } else {
            if (mLoadListener != null)
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
        }
    }
}
