/*
 * Reads versionCode from the package manager's info on this app's own package.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackagesUtils {

    /**
     * The app's versionCode, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
