// Stands in for the missing part of the vendored YouTui ad adapter (com.seldenix.ssp).
package com.seldenix.ssp.adapter.taku.utils;

public class YTStringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
