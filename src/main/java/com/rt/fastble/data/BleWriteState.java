/*
 * Constant holder with one write-mode flag, DATA_WRITE_SINGLE, equal to 1.
 */
package com.rt.fastble.data;

public class BleWriteState {

    public static final int DATA_WRITE_SINGLE = 1; // 写数据（单次写）

}
