package com.rt.setting;

/**
 * Stand-in for the RT SDK's bitmap settings: inverse (1 prints light dots) and the dither model.
 */
public class BitmapSetting {

    private int inverse;
    private int model;

    public int getInverse() {
        return inverse;
    }

    public int getModel() {
        return model;
    }
}
