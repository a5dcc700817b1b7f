// Stands in for PermissionGen (kr.co.namee.permissiongen), not served: asks for permissions through the Android
// permission API; the answer reaches the activity's onRequestPermissionsResult.
package kr.co.namee.permissiongen;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionGen {

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
