package com.rt.enumerate;

/**
 * Four fonts, A to D, each with its size in the name.
 */
public enum ESCFontTypeEnum {

    FONT_A_12x24,
    /**
     * 此种字体大小是有两套  一套是 9 * 24  一套是  12 * 24  具体是哪套字体看你的指令自带上传
     */
    FONT_B_9x24,
    FONT_C_9x17,
    FONT_D_8x16
}
