/*
 * Reads facts about the device: a maker-and-model string from Build, and whether a service whose
 * component class name equals a given name is among the running services that ActivityManager
 * reports.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class SysInfoUtil {

    /**
     * Maker and model of the phone, e.g. "GIONEE GN5001".
     */
    public static String getPhoneMode() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Class names are compared exactly, so the full name is needed. A null manager or a null list
     * gives false. Integer.MAX_VALUE asks for every running-service entry the system returns.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
