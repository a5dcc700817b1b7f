/*
 * Represents a DL-760 printer reached through the shared AiYin port. print hands each job to a new
 * DL760PrinterIntentService instance. getPrinterStatus queries the printer synchronously and maps
 * its replies onto a fresh PrinterStatus, which holds readable status texts and an error category.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl760;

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

public class DL760Product extends BaseAiYinProduct {
    public DL760Product(String model, String address) {
        super(PrinterType.DL_760, model, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DL760PrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        // The state query runs first, and the cover, paper and heat checks below are then all read
        // from this same command object.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
        //2.新建一个printerstatus对象
        printerStatus = new PrinterStatus();
        //3.通过枚举类型判定打印机的错误类型，比如断纸，缺纸等错误类型

        Timber.d("qiRuiCommand:");

        // An open cover skips the paper check, so the paper status stays unset in that case; paper
        // state 0 means out of paper, 3 means a jam, and any other value sets nothing.
        if (qiRuiCommand.QiRui_isLibOpen()) {
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            int paperState = qiRuiCommand.QiRui_CheckPaper();
            if (paperState == 0) {
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (paperState == 3) {
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }
        // Heat is checked whether or not the cover is open, and its error category is set after
        // any cover or paper category.
        if (qiRuiCommand.QiRui_isOverheat()) {
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }

        return printerStatus;
    }

}
