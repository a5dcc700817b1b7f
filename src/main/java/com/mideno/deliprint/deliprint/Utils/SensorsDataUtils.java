package com.mideno.deliprint.deliprint.Utils;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Sensors Analytics: starts the SDK and times events. Until the SDK is started the calls do
 * nothing.
 */
public class SensorsDataUtils {
    private static final String SA_SERVER_URL = "YOUR_SENSORS_SERVER_URL";

    public static void initSensorsDataSDK(Activity activity) {
        SensorsDataAPI.startWithConfigOptions(activity, new SAConfigOptions(SA_SERVER_URL));
    }

    public static void trackTimerStart(String eventName) {
        SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
    }
}
