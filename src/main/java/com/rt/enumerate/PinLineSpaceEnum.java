package com.rt.enumerate;

/**
 * PIN for Line space
 **/
public enum PinLineSpaceEnum {
    /**
     * 默认间距
     */
    ONE_SIXTH_INCH,
    /**
     * 1/8英寸
     */
    ONE_EIGHTH_INCH,
    /**
     * n（180）英寸
     */
    N_180_INCH,
    /**
     * n（60）英寸
     */
    N_60_INCH
}
