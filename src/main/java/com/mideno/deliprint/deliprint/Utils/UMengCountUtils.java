/*
 * Both helpers pass the shared MyApplication context to MobclickAgent.onEvent; complexUCount also
 * attaches the map of attribute names to values for the event.
 */
package com.mideno.deliprint.deliprint.Utils;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Custom analytics events, sent through UMeng.
 */
public class UMengCountUtils {

    public static void simpleUCount(String eventId) {
        MobclickAgent.onEvent(MyApplication.context, eventId);
    }

    public static void complexUCount(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(MyApplication.context, eventId, map);
    }
}
