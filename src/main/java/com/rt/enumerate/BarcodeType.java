package com.rt.enumerate;

/**
 * Mixes one-dimensional symbologies with the two-dimensional AZTEC and QR_CODE; appending keeps
 * existing ordinals, while inserting or reordering shifts them.
 */
public enum BarcodeType
{
    UPC_A,                //标准零售的通用产品代码 只含数字0-9
    UPC_E,                //精简的UPC 只有6位数字
    EAN13,                 //标准零售的欧洲物品代码 只含数字0-9
    EAN14,
    EAN8,                //精简的EAN
    CODE39,              //Code 3 of 9 一维码，编码数字，0-9，大写字母，空格，美元符，正斜杠/，百分号，+号，-号，小数点，不过小写字母需要两个字母来表示
    ITF,                 //更加严格的two-out-of-five条形码代码 数字 0-9
    CODABAR,             //更加复杂的两宽比的条形码 数字0-9和6个特殊字符
    CODE93,              //类似于CODE39但是更加密集和安全 128个ASCII字符
    CODE128,             //128个ASCII字符
    GS1,             // GS1-128 (原 UCC/EAN-128)
    AZTEC,                 // 具有足够容错能力的二维条码
    QR_CODE              //二维码
}
