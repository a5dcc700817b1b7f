/*
 * Error codes the adapter reports on load failure, each a fixed offset from ERROR_TYPE_BASE:
 * parameter, load and video errors.
 */
package com.seldenix.ssp.adapter.taku.common;

import androidx.annotation.Keep;

@Keep
public class YTErrorType {
    public static final int ERROR_TYPE_BASE = 393216;         //错误类型基准
    public static final int ERROR_TYPE_PARAMS = ERROR_TYPE_BASE + 1;    //参数错误
    public static final int ERROR_TYPE_LOAD = ERROR_TYPE_BASE + 2;    //广告加载错误
    public static final int ERROR_TYPE_VIDEO = ERROR_TYPE_BASE + 3;    //视频错误
}
