package com.rt.utils;

/**
 * Stand-in for the RT SDK's hex helper.
 */
public class HexUtil {

    public static String encodeHexStr(byte[] data) {
        return data == null ? "" : FuncUtils.ByteArrToHex(data);
    }
}
