package com.rt.enumerate;

/**
 * Declaration order fixes ordinal(); reordering changes each constant's ordinal value.
 */
public enum  BarcodeStringPosition
{
    //HRI位置
    NONE,                                  //无位置
    ABOVE_BARCODE,                   //在条形码上方
    BELOW_BARCODE,                   //在条形码下方
    ABOVE_BELOW_BARCODE              //在条形码上方和下方
}
