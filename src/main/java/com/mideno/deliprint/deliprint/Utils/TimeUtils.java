package com.mideno.deliprint.deliprint.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current time in the given pattern.
     */
    public static String getFormatTime(String pattern) {
        return getTime(new Date(), pattern);
    }

    /**
     * The current time, as stored for a print record.
     */
    public static String getTiem() {
        return getTime(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The current time as a default label name, the same form the create-label dialog uses.
     */
    public static String getTiem2() {
        return getTime(new Date(), "yyyyMMdd HH:mm");
    }

    public static String getTime(Date date) {
        return getTime(date, "yyyy-MM-dd");
    }

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
