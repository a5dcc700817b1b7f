package com.mideno.deliprint.deliprint.framework.util;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class ActivityManagerUtil {

    /**
     * True when the activity is the one named and is resumed, that is, shown in front and not
     * covered by another activity (a dialog-styled one included).
     */
    public static boolean isForeground(Activity activity, String className) {
        if (activity == null || className == null || !(activity instanceof LifecycleOwner)) {
            return false;
        }
        if (!className.equals(activity.getComponentName().getClassName())) {
            return false;
        }
        return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
