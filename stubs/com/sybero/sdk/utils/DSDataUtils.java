package com.sybero.sdk.utils;

/**
 * Stand-in for the Sybero SDK's byte helpers (not served by any registry).
 */
public class DSDataUtils {

    public static String bytesToHexString(byte[] data) {
        return bytesToHexString(data, "");
    }

    /** Hex of each byte, upper case, separated by separator; "" for null. */
    public static String bytesToHexString(byte[] data, String separator) {
        if (data == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                hex.append(separator);
            }
            hex.append(String.format("%02X", data[i] & 0xFF));
        }
        return hex.toString();
    }

    public static boolean checkDataIsAllZero(byte[] data) {
        if (data == null) {
            return true;
        }
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** Whether data starts with pattern. */
    public static boolean checkDataIsMatch(byte[] pattern, byte[] data) {
        if (pattern == null || data == null || data.length < pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] != data[i]) {
                return false;
            }
        }
        return true;
    }
}
