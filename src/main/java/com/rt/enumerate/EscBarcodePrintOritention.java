package com.rt.enumerate;

/**
 * Unlike PrintRotation, there is no 180-degree option; only three orientations.
 */
public enum  EscBarcodePrintOritention
{
    Rotate0,   //0度正打
    Rotate90,  //90度顺时针旋转
    Rotate270  //90度逆时针旋转，即270度顺时针旋转
}
