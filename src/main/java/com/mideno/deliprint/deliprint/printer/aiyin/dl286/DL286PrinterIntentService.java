/*
 * Prints on the DL286 model. The image comes from the inherited handleBitmap and is sent once per
 * copy as in the base service, but after each bitmap positioning commands chosen by paper type are
 * added. A fully successful run also records a statistics event.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl286;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.AiYinPrinterIntentService;

import java.util.HashMap;

/**
 * DL286
 */
@SuppressWarnings("AlibabaAvoidComplexCondition")
public class DL286PrinterIntentService extends AiYinPrinterIntentService {

    public DL286PrinterIntentService() {
        super("DL286PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap2 = handleBitmap(printParameters);

        int count = printParameters.getPrintNum() <= 0 || printParameters.isSeq() ? 1 : printParameters.getPrintNum();

        PrinterPortManager.getAiYinPort().startPrintjob();
        PrinterPortManager.getAiYinPort().setGapwidth(printParameters.getPrintSpace() * 8);

        if (printParameters.getPaperType().equals(PaperType.LABEL_PAPER)) {
            //标签纸
            PrinterPortManager.getAiYinPort().setPaperType(0x20);
            PrinterPortManager.getAiYinPort().adjustPosition(1);
        } else if (printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {
            //黑标纸
            PrinterPortManager.getAiYinPort().setPaperType(0x30);
            PrinterPortManager.getAiYinPort().adjustPosition(1);
        } else {
            //普通纸
            PrinterPortManager.getAiYinPort().setPaperType(0x10);
        }

        // This flag is set when a copy fails. After the job is closed, the method then returns
        // without recording a success event.
        boolean failed = false;
        for (int n = 0; n < count; n++) {
            PrinterPortManager.getAiYinPort().printBitmap(bitmap2, printParameters.getDensity());
            // After each bitmap, label paper gets printerLocation(0x20, 0). Black-flag paper gets
            // adjustPosition(1, 10) and then printerLocation(0x30, 0). Plain paper gets only
            // adjustPosition(1, 10). All of these are sent before the send result is read.
            if (printParameters.getPaperType().equals(PaperType.LABEL_PAPER)) {
                PrinterPortManager.getAiYinPort().printerLocation(0x20, 0);
            } else if (printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {
                PrinterPortManager.getAiYinPort().adjustPosition(1, 10);
                PrinterPortManager.getAiYinPort().printerLocation(0x30, 0);
            } else {
                PrinterPortManager.getAiYinPort().adjustPosition(1, 10);
            }
            String result = PrinterPortManager.getAiYinPort().getSendResult(10000);
            if (result.equals("OK")) {
                if (n == count - 1) {
                    onPrintSuccess();
                }
            } else {
                onPrintFail();
                failed = true;
                break;
            }
        }
        // The job is closed here both after every copy succeeds and after a failure breaks the
        // loop.
        PrinterPortManager.getAiYinPort().adjustPosition(0);
        PrinterPortManager.getAiYinPort().stopPrintjob();
        if (failed) {
            return;
        }

        //统计
        @SuppressLint("UseSparseArrays") HashMap<String, String> map = new HashMap<>(2);
        map.put("model", PrinterType.DL_286.getPrefix());
        map.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", map);
    }

}
