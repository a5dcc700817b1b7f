package com.rt.enumerate;

/**
 * Clockwise quarter turns; Rotate180 exists here but not in EscBarcodePrintOritention.
 */
public enum PrintRotation
{
    Rotate0,   //0度正打
    Rotate90,  //90度顺时针旋转
    Rotate180, //180度顺时针旋转，即180度翻转180
    Rotate270  //90度逆时针旋转，即270度顺时针旋转
}
