/*
 * GE510W printer product. print starts a DL750PrinterIntentService job. getPrinterStatus first
 * asks the AiYin port for the printer state through QiRuiCommand, then reads the cover, paper and
 * overheat flags into a new PrinterStatus.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge510;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;
import com.mideno.deliprint.deliprint.printer.aiyin.dl750.DL750PrinterIntentService;
import com.qr.QiRuiCommand;

import timber.log.Timber;

public class DL510Product extends BaseAiYinProduct {

    public DL510Product(String areaCode, String printCode) {
        super(PrinterType.GE510W, areaCode, printCode);
    }

    @Override
    public void print(Context context,
                      PrintParameters printParameters,
                      OnPrintStatusListener onPrintStatusListener) {

        new DL750PrinterIntentService().start(context,printParameters,onPrintStatusListener);

    }
    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());//打印机状态

        // A fresh status replaces the stored field on every call, so values from earlier checks do
        // not carry over.
        printerStatus = new PrinterStatus();
        Timber.d("qiRuiCommand:");
        // When the cover is open, the paper check is skipped.
        if(qiRuiCommand.QiRui_isLibOpen()){
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        }else{
            //缺纸检测
            int state = qiRuiCommand.QiRui_CheckPaper();
            // Paper state 0 means out of paper and 3 means jammed. Any other value leaves the
            // paper status unset.
            if (state == 0) {
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (state == 3) {
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }

        // Overheat is checked last and regardless of the cover, so TEMPERATURE overrides any cover
        // or paper error set above.
        if(qiRuiCommand.QiRui_isOverheat()){
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        return printerStatus;
    }


}
