/*
 * Represents a GE380W printer. Printing is handed to GE380WPrinterIntentService. Status is read by
 * asking the printer for its state over the shared AiYin port and mapping the reported flags onto
 * a fresh PrinterStatus.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge380w;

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

public class GE380WProduct extends BaseAiYinProduct {

    public GE380WProduct(String name, String address) {
        super(PrinterType.GE380W, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new GE380WPrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }


    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        // The state query fills this command object, so the flag checks below must follow this
        // call and use the same instance.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
        // A new status replaces the inherited field on each call, so flags from an earlier query
        // never carry over.
        printerStatus = new PrinterStatus();
        Timber.d("qiRuiCommand:");
        // An open cover takes precedence, and the paper check is skipped entirely while it is
        // open.
        if (qiRuiCommand.QiRui_isLibOpen()) {//开盖
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            // Paper state 0 means out of paper and 3 means jammed, and any other value leaves the
            // paper fields unset.
            int state = qiRuiCommand.QiRui_CheckPaper();
            if (state == 0) {//缺纸
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (state == 3) {//卡纸
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }

        // Overheat is checked whatever the branch above found. When it is set it overwrites any
        // cover or paper error, so the error status reports temperature.
        if (qiRuiCommand.QiRui_isOverheat()) {
            //过热
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }

        return printerStatus;
    }
}
