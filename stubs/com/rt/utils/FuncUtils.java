package com.rt.utils;

/**
 * Stand-in for the RT SDK's hex conversions (upper-case hex, two digits a byte).
 */
public class FuncUtils {

    public static String ByteArrToHex(byte[] data) {
        return ByteArrToHex(data, 0, data.length);
    }

    /** Bytes from index from up to, not including, to. */
    public static String ByteArrToHex(byte[] data, int from, int to) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < to; i++) {
            hex.append(String.format("%02X", data[i] & 0xFF));
        }
        return hex.toString();
    }

    public static byte[] HexToByteArr(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
