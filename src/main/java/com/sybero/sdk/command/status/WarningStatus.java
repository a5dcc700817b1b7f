/*
 * Decodes the paper-nearly-out warning from bit 0x01 of byte 0 and renders it as text; arrays
 * under 4 bytes leave it false.
 */
package com.sybero.sdk.command.status;

import androidx.annotation.Keep;

@Keep
public class WarningStatus {
    private boolean isPaperWillRunOut;

    public WarningStatus(byte[] data) {
        if (data == null || data.length < 4) {
            return;
        }
        this.isPaperWillRunOut = PrinterStatus.parseStatus(data[0], PrinterStatus.STATE_ONE_PAPER_RUN_OUT_WARNING);
    }


    public boolean isPaperWillRunOut() {
        return isPaperWillRunOut;
    }

    /**
     * Always true, so a paper warning never blocks PrinterStatus.isReady.
     */
    public boolean isOk() {
        return true;
    }

    public String getDesc() {
        StringBuilder s = new StringBuilder("警告:");
        if (isPaperWillRunOut) {
            s.append("纸将尽,");
        }
        if (String.valueOf(s.charAt(s.length() - 1)).equals(",")) {
            s.deleteCharAt(s.length() - 1);
        }
        if (s.length() == 3) {
            s.append("无");
        }
        return s.toString();
    }

}
