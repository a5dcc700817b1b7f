/*
 * Bit masks for the first byte of a Jiabo status reply, tested in BaseJiaBoProduct.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.base;

public class JiaBoCommandCode {

    public final static int TSC_STATE_COVER_OPEN = 0x01;//打开盖子
    public final static int TSC_STATE_PAPER_ERR = 0x4;//缺纸
    public final static int TSC_STATE_ERR_OCCURS = 0x80;//过热

}
