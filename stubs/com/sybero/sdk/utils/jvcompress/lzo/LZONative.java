package com.sybero.sdk.utils.jvcompress.lzo;

/**
 * Java stand-in for the Sybero SDK's LZO binding, whose native library is not available: it
 * reports that LZO did not load, which its caller (ESCPOS) turns into its init-failure code.
 */
public class LZONative {

    public boolean isLzoInitOk() {
        return false;
    }

    public byte[] lzo1x_1_compress(byte[] data, int length) {
        throw new IllegalStateException("the native LZO library is not loaded");
    }
}
