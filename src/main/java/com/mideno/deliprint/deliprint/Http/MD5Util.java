/*
 * Computes the MD5 digest of a string as lowercase hexadecimal, optionally appending a salt to the
 * content before hashing.
 */
package com.mideno.deliprint.deliprint.Http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public MD5Util() {

    }

    public static String getMD5(String paramString) {
        // getBytes with no argument uses the platform default charset, so non-ASCII input hashes
        // by that charset.
        byte bytes[] = paramString.getBytes();
        try {
            MessageDigest digest = null;
            digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            int j = messageDigest.length;
            char[] hexChars = new char[j * 2];
            int k = 0;
            int i = 0;
            while (i < j) {
                byte byte0 = messageDigest[i];
                // Each byte yields two hex characters, high nibble first. For byte 0xAB, sign
                // extension, >>> 4 and & 0xf give 0xA, and the low & 0xf gives 0xB, producing
                // "ab".
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
                i++;
            }
            return new String(hexChars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    public static String getMD5WithSalt(String content, String salt) {
        String combined = content + salt;
        return getMD5(combined).toLowerCase();
    }

    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
