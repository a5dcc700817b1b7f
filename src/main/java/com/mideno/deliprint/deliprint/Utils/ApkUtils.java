package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

    /**
     * True when the app with this package name is installed.
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
