/*
 * Mutable settings for one print job, read and written through getters and setters. No method
 * checks the values, so each caller is responsible for keeping them valid.
 */
package com.mideno.deliprint.deliprint.data;

import com.mideno.deliprint.deliprint.enums.PaperType;

public class PrintData {

    /**
     * Stays 0.0 until setScale is called, so anything multiplied by it before then becomes zero.
     */
    private double scale;
    private boolean isOldTemplate;
    private boolean isOldNet;
    private boolean seqPrintFirst;
    /**
     * Count, density and spacing are stored as strings that default to "1". Callers must parse
     * them before numeric use, and a non-numeric value fails only at that point.
     */
    private String printNum="1";
    private String printDensity="1";
    /**
     * Starts as LABEL_PAPER, so a job that never calls setPaperType reports label paper.
     */
    private PaperType paperType=PaperType.LABEL_PAPER;
    private String mPrintSpace="1";

    public PaperType getPaperType() {
        return paperType;
    }

    public void setPaperType(PaperType paperType) {
        this.paperType = paperType;
    }

    public boolean isSeqPrintFirst() {
        return seqPrintFirst;
    }

    public void setSeqPrintFirst(boolean seqPrintFirst) {
        this.seqPrintFirst = seqPrintFirst;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public boolean isOldTemplate() {
        return isOldTemplate;
    }

    public void setOldTemplate(boolean oldTemplate) {
        isOldTemplate = oldTemplate;
    }

    public boolean isOldNet() {
        return isOldNet;
    }

    public void setOldNet(boolean oldNet) {
        isOldNet = oldNet;
    }

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public String getPrintDensity() {
        return printDensity;
    }

    public void setPrintDensity(String printDensity) {
        this.printDensity = printDensity;
    }

    public String getmPrintSpace() {
        return mPrintSpace;
    }

    public void setmPrintSpace(String mPrintSpace) {
        this.mPrintSpace = mPrintSpace;
    }
}
