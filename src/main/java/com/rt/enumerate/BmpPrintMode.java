package com.rt.enumerate;

/**
 * Only MODE_MULTI_COLOR uploads grayscale; the other two upload single colour.
 */
public enum  BmpPrintMode
{
    MODE_SINGLE_COLOR,  //上传顺序： 单色 宽度大
    MODE_SINGLE_FAST, //上传顺序： 单色 页宽
    MODE_MULTI_COLOR  //上传顺序： 灰阶 宽度大
}
