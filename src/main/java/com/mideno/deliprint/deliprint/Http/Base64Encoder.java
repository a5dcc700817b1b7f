package com.mideno.deliprint.deliprint.Http;

import android.util.Base64;

public class Base64Encoder {

    /**
     * Standard Base64 on one line, with padding and no line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
