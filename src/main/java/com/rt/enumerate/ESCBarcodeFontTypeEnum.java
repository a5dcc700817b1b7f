/*
 * Two ESC barcode text font choices, A and B, each named with its size.
 */
package com.rt.enumerate;

public enum ESCBarcodeFontTypeEnum {

    BARFONT_A_12x24,
    BARFONT_B_9x17;
}
