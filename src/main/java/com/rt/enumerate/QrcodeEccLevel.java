package com.rt.enumerate;

/**
 * Ordered from lowest to highest correction, so ordinal() rises with correction.
 */
public enum QrcodeEccLevel {
    L,  //纠错 7%
    M,  //纠错 15%
    Q,  //纠错 25%
    H   //纠错 30%
}
