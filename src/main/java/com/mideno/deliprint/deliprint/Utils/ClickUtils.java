package com.mideno.deliprint.deliprint.Utils;

/**
 * App-wide click guards on AntiShake. Both return true when the action may go ahead.
 */
public class ClickUtils {
    private static final int CLICK_ID = -1;
    private static final int TOAST_ID = -2;
    private static final long TOAST_INTERVAL = 2000;

    public static boolean isFastClick() {
        return !AntiShake.check(CLICK_ID);
    }

    /**
     * At most one toast per toast duration (about two seconds).
     */
    public static boolean isFastClickToast() {
        return !AntiShake.check(TOAST_ID, TOAST_INTERVAL);
    }
}
