/*
 * Holds a width and height limit as public fields, both set by the constructor.
 */
package com.rt.bean;

public class BitmapLimitSizeBean {
    public int limitWidth;
    public int limitHeight = 0;

    public BitmapLimitSizeBean(int limitWidth, int limitHeight) {
        this.limitWidth = limitWidth;
        this.limitHeight = limitHeight;
    }

    public void aa() {
    }

}
