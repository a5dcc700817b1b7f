/*
 * Holds process-wide adapter settings and starts the ad SDK once. setYTInitConfig must run before
 * initYouTuiADN for its values to reach the SDK, because the init task reads the static fields
 * when it builds the init parameters. Init itself runs on a thread pool and sets hasInitSdk only
 * after SDK init returns.
 */
package com.seldenix.ssp.adapter.taku.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.adapter.taku.utils.YTStringUtils;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;

import java.util.Map;

@Keep
public class YTSDKManager {
    public static final String YT_TAG = "YTAdapter";
    /**
     * Defaults to true when no config sets it.
     */
    private static boolean isDebug = true;
    private static boolean hasInitSdk = false;
    private static String customIMEI = "";
    private static String customOAID = "";
    private static String customAndroidID = "";

    public static String YTSDKInitParamsIsDebug = "YTSDKInitParamsIsDebug";
    public static String YTSDKInitParamsCustomOAID = "YTSDKInitParamsCustomOAID";
    public static String YTSDKInitParamsCustomIMEI = "YTSDKInitParamsCustomIMEI";
    public static String YTSDKInitParamsCustomAndroID = "YTSDKInitParamsCustomAndroID";

    /**
     * 适配器SDK初始化参数设置
     * YTSDKInitParamsIsDebug 是否debug模式
     * YTSDKInitParamsCustomAndroID 自定义AndroidID
     * YTSDKInitParamsCustomIMEI 自定义Imei
     * YTSDKInitParamsCustomOAID 自定义Oaid
     *
     * @param config 初始化参数
     */
    public static void setYTInitConfig(Map<String, Object> config) {
        // A null map leaves all previous values unchanged; absent keys likewise keep their current
        // values.
        if (config == null)
            return;

        // The debug value must be a Boolean; a null or non-Boolean value makes the cast throw.
        if (config.containsKey(YTSDKInitParamsIsDebug))
            isDebug = (boolean) config.get(YTSDKInitParamsIsDebug);

        // String.valueOf turns a null value into the text "null", which is then stored as the
        // custom ID.
        if (config.containsKey(YTSDKInitParamsCustomAndroID))
            customAndroidID = String.valueOf(config.get(YTSDKInitParamsCustomAndroID));

        if (config.containsKey(YTSDKInitParamsCustomIMEI))
            customIMEI = String.valueOf(config.get(YTSDKInitParamsCustomIMEI));

        if (config.containsKey(YTSDKInitParamsCustomOAID))
            customOAID = String.valueOf(config.get(YTSDKInitParamsCustomOAID));
    }

    /**
     * 初始化广告源
     */
    public static void initYouTuiADN(Context context, String appID) {
        // hasInitSdk is set only inside the background task, so this check stops repeat calls once
        // an init has completed.
        if (hasInitSdk)
            return;
        YTThreadUtils.runOnThreadPool(() -> {
            //应用初始化参数
            SAAllianceAdInitParams initParams = new SAAllianceAdInitParams.Builder()
                    .setDebug(isDebug)                             //是否是测试版本
                    .setCustomImei(YTStringUtils.isNotEmpty(customIMEI) ? customIMEI : "") //自定义IMEI
                    .setCustomOaid(YTStringUtils.isNotEmpty(customOAID) ? customOAID : "") //自定义OAID
                    .build();

            Log.i(YT_TAG, "----优推初始化，app_id = " + appID + "----");
            SAAllianceAdSdk.init(appID, context, initParams);
            hasInitSdk = true;
        });
    }

    //获取版本
    public static String getYouTuiSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    //获取名称
    public static String getYouTuiName() {
        return "YouTui";
    }
}
