/*
 * Checks runtime permissions with ContextCompat. lacksPermissions returns true as soon as any
 * listed permission is denied, and false when every one is granted or the array is empty.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context mContext, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContext, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContext, String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
