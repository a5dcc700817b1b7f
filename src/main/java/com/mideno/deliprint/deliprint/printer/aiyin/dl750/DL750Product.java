/*
 * Product entry for the DL750 model. It prints through DL750PrinterIntentService and reads status
 * through QiRui command queries on the AiYin port instead of parsing status text.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl750;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;
import com.qr.QiRuiCommand;

import timber.log.Timber;

public class DL750Product extends BaseAiYinProduct {

    public DL750Product(String name, String address) {
        super(PrinterType.DL_750, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener statusLisener) {
        new DL750PrinterIntentService()
                .start(context, printParameters, statusLisener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        // The state query runs first. The cover, paper and overheat checks below all read through
        // this same command object afterwards, so it must come before them.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
        printerStatus = new PrinterStatus();
        Timber.d("qiRuiCommand:");
        boolean isover = qiRuiCommand.QiRui_isLibOpen();
        if (isover) {
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            // Paper is checked only when the cover is closed. A result of 0 is recorded as no
            // paper and 3 as a paper jam, both with the PAPER error. Any other value leaves the
            // paper status unset.
            int iPaper = qiRuiCommand.QiRui_CheckPaper();
            if (iPaper == 0) {
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (iPaper == 3) {
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }
        // Overheat is checked whether or not the cover is open. When it is set, this is the last
        // setPrinterErrorStatus call of the method.
        boolean isHotting = qiRuiCommand.QiRui_isOverheat();
        if (isHotting) {
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        return printerStatus;
    }
}
