package com.rt.utils;

import com.rt.bean.PrinterStatusBean;
import com.rt.sdk.models.PrinterStatus;

/**
 * Stand-in for the RT SDK's status parsing (not served by any registry).
 */
public class PrinterStatusPareseUtils {

    /**
     * A one-byte ESC/POS real-time status (DLE EOT: bits 1 and 4 set, 0 and 7 clear): 0x04 cover
     * open, 0x60 paper out, 0x08 offline, else normal. Any other reply is unknown.
     */
    public static PrinterStatusBean parsePrinterStatusResult(byte[] reply) {
        PrinterStatusBean bean = new PrinterStatusBean();
        if (reply == null || reply.length != 1 || (reply[0] & 0x93) != 0x12) {
            return bean;
        }
        int b = reply[0];
        if ((b & 0x04) != 0) {
            bean.printStatusCmd = PrintStatusCmd.cmd_Opencover;
        } else if ((b & 0x60) != 0) {
            bean.printStatusCmd = PrintStatusCmd.cmd_Exhausted_paper;
        } else if ((b & 0x08) != 0) {
            bean.printStatusCmd = PrintStatusCmd.cmd_Offline;
        } else {
            bean.printStatusCmd = PrintStatusCmd.cmd_Normal;
        }
        return bean;
    }

    /** Bit n of the printer's status word sets the n-th flag of PrinterStatus, in its declared order. */
    public static PrinterStatus parseStatus(int status) {
        PrinterStatus s = new PrinterStatus();
        s.setCoverOpen((status & 1) != 0);
        s.setPaperJam((status & 1 << 1) != 0);
        s.setOutOfPaper((status & 1 << 2) != 0);
        s.setOverHeating((status & 1 << 3) != 0);
        s.setNoPrinterTitle((status & 1 << 4) != 0);
        s.setHighVoltage((status & 1 << 5) != 0);
        s.setLowVoltage((status & 1 << 6) != 0);
        s.setPrinting((status & 1 << 7) != 0);
        s.setCutterError((status & 1 << 8) != 0);
        s.setFontMemoryError((status & 1 << 9) != 0);
        s.setPsramError((status & 1 << 10) != 0);
        s.setUnPaperLearn((status & 1 << 11) != 0);
        s.setAboutToShutDown((status & 1 << 12) != 0);
        s.setShutDownIng((status & 1 << 13) != 0);
        return s;
    }
}
