package com.mideno.deliprint.deliprint.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Double-tap guard per view id.
 */
public class AntiShake {
    private static final long MIN_INTERVAL = 1000;
    private static final Map<Integer, Long> mLastTimes = new HashMap<>();

    /**
     * True when the same id was let through less than a second ago (the tap is to be dropped).
     */
    public static boolean check(int id) {
        return check(id, MIN_INTERVAL);
    }

    static synchronized boolean check(int id, long interval) {
        long now = System.currentTimeMillis();
        Long last = mLastTimes.get(id);
        if (last != null && now - last < interval) {
            return true;
        }
        mLastTimes.put(id, now);
        return false;
    }
}
