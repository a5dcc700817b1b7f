package com.rt.setting;

/**
 * Stand-in for the RT SDK's paper settings: paper type (0 continuous, 1 gap label, 2 black mark),
 * gap, feed length, copies, and the head frame sent before a BLE job.
 */
public class CommonSetting {

    private int paperType;
    private int paperGap;
    private int paperFeedLength;
    private int printTimes = 1;
    private byte[] headInfoData;

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPaperGap() {
        return paperGap;
    }

    public int getPaperFeedLength() {
        return paperFeedLength;
    }

    public void setPaperFeedLength(int paperFeedLength) {
        this.paperFeedLength = paperFeedLength;
    }

    public int getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
    }

    public byte[] getHeadInfoData() {
        return headInfoData;
    }
}
