package com.mideno.deliprint.deliprint.Utils;

public class StringUtils {

    /**
     * Keeps only letters, digits and Chinese characters.
     */
    public static String stringFilter(String str) {
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }
}
