/*
 * Holds a label's width and height in millimetres as ints, set by the constructor and changeable
 * through getters and setters.
 */
package com.rt.bean;

public class LableSizeBean {
    private int labelWidthInMM;
    private int labelHeightInMM;


    /**
     * No range check is made, so zero or negative sizes are stored as given.
     */
    public LableSizeBean(int labelWidthInMM, int labelHeightInMM) {
        this.labelWidthInMM = labelWidthInMM;
        this.labelHeightInMM = labelHeightInMM;
    }

    public int getLabelWidthInMM() {
        return labelWidthInMM;
    }

    public void setLabelWidthInMM(int labelWidthInMM) {
        this.labelWidthInMM = labelWidthInMM;
    }

    public int getLabelHeightInMM() {
        return labelHeightInMM;
    }

    public void setLabelHeightInMM(int labelHeightInMM) {
        this.labelHeightInMM = labelHeightInMM;
    }
}
