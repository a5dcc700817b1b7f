/*
 * Carries every setting for one print job, from file path, density and label size to paper gaps,
 * copy count, paper type and fine-tuning offsets. Values are collected on the nested Builder
 * through chained setters. build() hands the builder to the private constructor, which copies each
 * field once. After that the product exposes getters only, except for the X386D and Y386D offsets,
 * which also keep public setters on the built object.
 */
package com.mideno.deliprint.deliprint.Model;

import com.mideno.deliprint.deliprint.enums.PaperType;

import java.io.Serializable;

/**
 * Implements Serializable while the nested Builder does not; the builder is not held as a field,
 * so serializing a built object never needs it.
 */
public class PrintParameters implements Serializable {

    private String filePath;//文件路径
    private int density;
    private int labelWidth;
    private int labelHeight;
    /**
     * Gaps are float while label sizes are int, so fractional gap values survive into the built
     * object.
     */
    private float paperLeftGap;
    private float paperRightGap;
    private int printNum;
    private PaperType paperType;
    private boolean seq;
    private boolean excel;
    private int printSpace;
    /**
     * Named with an is prefix, so its getter is isMultiColumn() and the builder's setter is
     * setMultiColumn.
     */
    private boolean isMultiColumn;
    private int blackHeight;

    /**
     * These two offset accessors are the only setters on the built object, so these values, unlike
     * the rest, can change after build().
     */
    public int getHandfulAdjustX386D() {
        return handfulAdjustX386D;
    }

    public void setHandfulAdjustX386D(int handfulAdjustX386D) {
        this.handfulAdjustX386D = handfulAdjustX386D;
    }

    public int getHandfulAdjustY386D() {
        return handfulAdjustY386D;
    }

    public void setHandfulAdjustY386D(int handfulAdjustY386D) {
        this.handfulAdjustY386D = handfulAdjustY386D;
    }

    /**
     * Declared after the accessors; field order has no effect on access or on the constructor's
     * copying.
     */
    private float handfulAdjustHeight;
    private int handfulAdjustX386D;
    private int handfulAdjustY386D;

    /**
     * Private, so Builder.build() is the only way to create an instance. Every field is copied in
     * one pass, and fields never set on the builder arrive as 0, 0.0, false or null.
     */
    private PrintParameters(Builder builder) {
        this.filePath = builder.filePath;
        this.labelHeight = builder.labelHeight;
        this.labelWidth = builder.labelWidth;
        this.paperLeftGap = builder.paperLeftGap;
        this.paperRightGap = builder.paperRightGap;
        this.printNum = builder.printNum;
        this.density = builder.density;
        this.seq = builder.seq;
        this.excel = builder.excel;
        this.paperType = builder.paperType;
        this.printSpace = builder.printSpace;
        this.isMultiColumn = builder.isMultiColumn;
        this.blackHeight = builder.blackHeight;
        this.handfulAdjustHeight = builder.handfulAdjustHeight;
        this.handfulAdjustX386D = builder.handfulAdjustX386D;
        this.handfulAdjustY386D = builder.handfulAdjustY386D;
    }

    public boolean isMultiColumn() {
        return isMultiColumn;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDensity() {
        return density;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public float getPaperLeftGap() {
        return paperLeftGap;
    }

    public float getPaperRightGap() {
        return paperRightGap;
    }

    public int getPrintNum() {
        return printNum;
    }

    public boolean isSeq() {
        return seq;
    }

    public PaperType getPaperType() {
        return paperType;
    }

    public int getPrintSpace() {
        return printSpace;
    }

    public int getBlackHeight() {
        return blackHeight;
    }

    public float getHandfulAdjustHeight() {
        return handfulAdjustHeight;
    }

    /**
     * Leaves out excel and isMultiColumn, so log output shows neither.
     */
    @Override
    public String toString() {
        return "PrintParameters{" +
                "filePath='" + filePath + '\'' +
                ", density=" + density +
                ", labelWidth=" + labelWidth +
                ", labelHeight=" + labelHeight +
                ", paperLeftGap=" + paperLeftGap +
                ", paperRightGap=" + paperRightGap +
                ", printNum=" + printNum +
                ", paperType=" + paperType +
                ", seq=" + seq +
                ", printSpace=" + printSpace +
                ", blackHeight=" + blackHeight +
                ", handfulAdjustHeight=" + handfulAdjustHeight +
                ", handfulAdjustX386D=" + handfulAdjustX386D +
                ", handfulAdjustY386D=" + handfulAdjustY386D +
                '}';
    }

    /**
     * Mutable collector with the same fields as the product. build() may be called repeatedly;
     * each call snapshots the current values, so later setter calls leave objects that were
     * already built unchanged.
     */
    public static class Builder {
        private String filePath;//文件路径
        private int density;
        private int labelWidth;
        private int labelHeight;
        private float paperLeftGap;
        private float paperRightGap;
        private int printNum;
        private PaperType paperType;
        private boolean seq;
        private int printSpace;
        private boolean isMultiColumn;
        private int blackHeight;
        private float handfulAdjustHeight;
        private boolean excel;
        private int handfulAdjustX386D;
        private int handfulAdjustY386D;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().setLabelWidth(40).setLabelHeight(30).setPrintNum(2).build(). Nothing is
         * validated, so zero or negative sizes pass straight through.
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setDensity(int density) {
            this.density = density;
            return this;
        }

        public Builder setLabelWidth(int labelWidth) {
            this.labelWidth = labelWidth;
            return this;
        }

        public Builder setLabelHeight(int labelHeight) {
            this.labelHeight = labelHeight;
            return this;
        }

        public Builder setPaperLeftGap(float paperLeftGap) {
            this.paperLeftGap = paperLeftGap;
            return this;
        }

        public Builder setPaperRightGap(float paperRightGap) {
            this.paperRightGap = paperRightGap;
            return this;
        }

        public Builder setPrintNum(int printNum) {
            this.printNum = printNum;
            return this;
        }

        public Builder setSeq(boolean seq) {
            this.seq = seq;
            return this;
        }

        public Builder setPaperType(PaperType paperType) {
            this.paperType = paperType;
            return this;
        }

        public Builder setPrintSpace(int printSpace) {
            this.printSpace = printSpace;
            return this;
        }

        public Builder setMultiColumn(boolean multiColumn) {
            isMultiColumn = multiColumn;
            return this;
        }

        public Builder setBlackHeight(int blackHeight) {
            this.blackHeight = blackHeight;
            return this;
        }

        public Builder setHandfulAdjustHeight(float handfulAdjustHeight) {
            this.handfulAdjustHeight = handfulAdjustHeight;
            return this;
        }

        public Builder setExcel(boolean excel) {
            this.excel = excel;
            return this;
        }

        /**
         * Passes this builder itself to the private constructor, which reads the builder's fields
         * directly.
         */
        public PrintParameters build() {
            return new PrintParameters(this);
        }

        /**
         * These getters let a caller inspect what has been set so far before building.
         */
        public String getFilePath() {
            return filePath;
        }

        public int getDensity() {
            return density;
        }

        public int getLabelWidth() {
            return labelWidth;
        }

        public int getLabelHeight() {
            return labelHeight;
        }

        public float getPaperLeftGap() {
            return paperLeftGap;
        }

        public float getPaperRightGap() {
            return paperRightGap;
        }

        public int getPrintSpace() {
            return printSpace;
        }

        public int getPrintNum() {
            return printNum;
        }

        public boolean isSeq() {
            return seq;
        }

        public PaperType getPaperType() {
            return paperType;
        }

        public boolean isMultiColumn() {
            return isMultiColumn;
        }

        public int getBlackHeight() {
            return blackHeight;
        }

        public float getHandfulAdjustHeight() {
            return handfulAdjustHeight;
        }

        public boolean isExcel() {
            return excel;
        }

        public int getHandfulAdjustX386D() {
            return handfulAdjustX386D;
        }

        /**
         * Same chaining form as the other setters; these two values also stay settable on the
         * built object.
         */
        public Builder setHandfulAdjustX386D(int handfulAdjustX386D) {
            this.handfulAdjustX386D = handfulAdjustX386D;
            return this;
        }

        public int getHandfulAdjustY386D() {
            return handfulAdjustY386D;
        }

        public Builder setHandfulAdjustY386D(int handfulAdjustY386D) {
            this.handfulAdjustY386D = handfulAdjustY386D;
            return this;
        }
    }

}
