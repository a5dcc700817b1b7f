package com.rt.enumerate;

/**
 * Only NORMAL and REVERSE exist; rotation angles are in PrintRotation.
 */
public enum  PrintDirection
{
    //打印方向
    NORMAL,              //正打
    REVERSE               //反打
}
