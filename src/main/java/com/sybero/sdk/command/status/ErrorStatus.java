/*
 * Decodes the error bits of a printer status reply into one boolean per fault, plus an RFID error
 * code when the reply is exactly 64 bytes. The constructor does all parsing with the masks and the
 * mask test from PrinterStatus, and afterwards the object only answers queries. isOk combines
 * every flag into one readiness check, and getDesc turns the set flags into comma-separated text.
 * An array shorter than 4 bytes leaves every field at its default, which isOk reports as not
 * ready.
 */
package com.sybero.sdk.command.status;

import androidx.annotation.Keep;

@Keep
public class ErrorStatus {

    /**
     * Holds the parsed array only when it had at least 4 bytes; isOk treats null here as nothing
     * parsed.
     */
    private byte[] data;
    /**
     * 设备在线
     */
    private boolean isOnline;
    /**
     * 标签或黑标定位错误
     */
    private boolean isPositioningError;
    /**
     * 卡纸错误
     */
    private boolean isPaperJamError;
    /**
     * 撕纸位错误
     */
    private boolean isTearingPaperError;
    /**
     * 缺纸错误
     */
    private boolean isLackPaperError;
    /**
     * 切刀错误
     */
    private boolean isCutterError;
    /**
     * 装纸错误
     */
    private boolean isLoadPaperError;
    /**
     * 碳带错误
     */
    private boolean isRibbonError;
    /**
     * 打印头抬起
     */
    private boolean isPrinterUpError;
    /**
     * 打印头过热
     */
    private boolean isPrinterHotError;
    /**
     * 暂停状态位
     */
    private boolean isPause;
    /**
     * RFID错误
     */
    private boolean isRfidError;
    /**
     * RFID无EPC
     */
    private boolean isPrintNoEpcError;
    /**
     * RFID补打失败
     */
    private boolean isRfidPatchingError;
    /**
     * RFID校准失败
     */
    private boolean isRfidCalibrationError;

    /**
     * RFID错误代码
     */
    private int rfidErrorCode;

    /**
     * 第1-4字节解析错误状态，64字节数据时另解析第26字节及第29-32字节的RFID错误代码
     */
    public ErrorStatus(byte[] data) {
        // Null or too-short input returns early, so all flags stay false and rfidErrorCode stays
        // 0; getDesc then reports offline ("错误:脱机") because isOnline is false.
        if (data == null || data.length < 4) {
            return;
        }
        this.data = data;
        // Bytes 0 to 3 exist by the check above, and each flag is a mask test of one byte; for
        // example byte 0 value 0x14 sets isOnline (0x10) and isPaperJamError (0x04).
        this.isOnline = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_ONLINE);
        this.isPositioningError = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_POSITIONING_ERROR);
        this.isPaperJamError = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_PAPER_JAM_ERROR);
        this.isTearingPaperError = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_TEARING_PAPER_ERROR);
        this.isLackPaperError = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_LACK_PAPER_ERROR);
        this.isCutterError = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_CUTTER_ERROR);
        this.isLoadPaperError = PrinterStatus.parseStatus(data[1], PrinterStatus.STATE_TWO_PAPER_LOAD_ERROR);
        this.isRibbonError = PrinterStatus.parseStatus(data[2], PrinterStatus.STATE_THREE_RIBBON_ERROR);
        this.isPrinterUpError = PrinterStatus.parseStatus(data[2], PrinterStatus.STATE_THREE_PRINTER_UP_ERROR);
        this.isPrinterHotError = PrinterStatus.parseStatus(data[2], PrinterStatus.STATE_THREE_PRINTER_HOT_ERROR);
        this.isPrintNoEpcError = PrinterStatus.parseStatus(data[3], PrinterStatus.STATE_FOUR_RFID_NO_EPC);
        this.isRfidPatchingError = PrinterStatus.parseStatus(data[3], PrinterStatus.STATE_FOUR_RFID_PATCHING_FAILED);
        this.isRfidCalibrationError = PrinterStatus.parseStatus(data[3], PrinterStatus.STATE_FOUR_RFID_CALIBRATION_FAILED);

        // Indexes 25 and 28 to 31 are read only for an exact 64-byte reply; for any other length
        // isRfidError and isPause stay false and rfidErrorCode stays 0.
        if (data.length == 64) {
            this.isRfidError = PrinterStatus.parseStatus(data[25], PrinterStatus.STATE_26_RFID_ERROR);
            this.isPause = PrinterStatus.parseStatus(data[25], PrinterStatus.STATE_26_PAUSE);
            // Joins bytes 28 to 31 big-endian, and masking with 0xFF stops sign extension of
            // negative bytes. For example, 00 00 01 02 gives 258, and a first byte of 0x80 or
            // above yields a negative int.
            this.rfidErrorCode = ((data[28] & 0xFF) << 24) | ((data[29] & 0xFF) << 16) | ((data[30] & 0xFF) << 8) | (data[31] & 0xFF);
        }
    }

    /**
     * Ready only when data was parsed, the online bit is set and no fault or pause bit is set.
     */
    public boolean isOk() {
        if (data == null) {
            return false;
        }
        return !isPause &&
                isOnline &&
                !isPositioningError &&
                !isPaperJamError &&
                !isTearingPaperError &&
                !isLackPaperError &&
                !isCutterError &&
                !isLoadPaperError &&
                !isRibbonError &&
                !isPrinterUpError &&
                !isPrinterHotError &&
                !isRfidError &&
                !isPrintNoEpcError &&
                !isRfidPatchingError &&
                !isRfidCalibrationError;
    }


    public boolean isPause() {
        return isPause;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPositioningError() {
        return isPositioningError;
    }

    public boolean isPaperJamError() {
        return isPaperJamError;
    }

    public boolean isTearingPaperError() {
        return isTearingPaperError;
    }

    public boolean isLackPaperError() {
        return isLackPaperError;
    }

    public boolean isCutterError() {
        return isCutterError;
    }

    public boolean isLoadPaperError() {
        return isLoadPaperError;
    }

    public boolean isRibbonError() {
        return isRibbonError;
    }

    public boolean isPrinterUpError() {
        return isPrinterUpError;
    }

    public boolean isPrinterHotError() {
        return isPrinterHotError;
    }

    public boolean isRfidError() {
        return isRfidError;
    }

    public boolean isPrintNoEpcError() {
        return isPrintNoEpcError;
    }

    public boolean isRfidPatchingError() {
        return isRfidPatchingError;
    }

    public boolean isRfidCalibrationError() {
        return isRfidCalibrationError;
    }

    public int getRfidErrorCode() {
        return rfidErrorCode;
    }

    /**
     * Appends the text of each active condition in field order after the "错误:" prefix, each
     * followed by a comma.
     */
    public String getDesc() {
        StringBuilder s = new StringBuilder("错误:");
        if (isPause) {
            s.append("暂停,");
        }
        if (!isOnline) {
            s.append("脱机,");
        }
        if (isPositioningError) {
            s.append("标签或黑标定位错误,");
        }
        if (isPaperJamError) {
            s.append("卡纸错误,");
        }
        if (isTearingPaperError) {
            s.append("撕纸位错误,");
        }
        if (isLackPaperError) {
            s.append("缺纸错误,");
        }
        if (isCutterError) {
            s.append("切刀错误,");
        }
        if (isLoadPaperError) {
            s.append("装纸错误,");
        }
        if (isRibbonError) {
            s.append("碳带错误,");
        }
        if (isPrinterUpError) {
            s.append("打印头抬起,");
        }
        if (isPrinterHotError) {
            s.append("打印头过热,");
        }

        if (isRfidError) {
            s.append("RFID错误,");
        }

        if (isPrintNoEpcError) {
            s.append("RFID无EPC,");
        }

        if (isRfidPatchingError) {
            s.append("RFID补打失败,");
        }

        if (isRfidCalibrationError) {
            s.append("RFID校准失败,");
        }


        // Drops the final comma; when nothing was appended the last char is ':' and stays.
        if (String.valueOf(s.charAt(s.length() - 1)).equals(",")) {
            s.deleteCharAt(s.length() - 1);
        }
        // Length 3 means only the "错误:" prefix remains, so "无" is added. An online printer with no
        // faults yields "错误:无", and a jam plus a cutter fault yields "错误:卡纸错误,切刀错误".
        if (s.length() == 3) {
            s.append("无");
        }
        return s.toString();
    }
}
