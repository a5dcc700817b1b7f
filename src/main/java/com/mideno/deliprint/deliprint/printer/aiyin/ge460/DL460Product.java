/*
 * Represents a GE460W printer on the AiYin base. Each print job runs a new
 * DL750PrinterIntentService, and getPrinterStatus polls the device with QiRui commands on the
 * AiYin port to build a fresh status.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge460;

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

public class DL460Product extends BaseAiYinProduct {

    public DL460Product(String bluetoothName, String bluetoothManufacturer) {
        super(PrinterType.GE460W, bluetoothName, bluetoothManufacturer);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DL750PrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiruiCommand = new QiRuiCommand();
        // Queries the printer state first, because the cover, paper and heat checks below are all
        // made on this same command object after the query.
        qiruiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
        printerStatus = new PrinterStatus();
        Timber.d("qiRuiCommand:");
        // Paper is checked only when the cover is closed. Code 0 marks out of paper and code 3 a
        // paper jam; other codes add nothing.
        if (qiruiCommand.QiRui_isLibOpen()) {
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            int paperStatus = qiruiCommand.QiRui_CheckPaper();
            if (paperStatus == 0) {
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (paperStatus == 3) {
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }
        // Overheat is checked regardless of cover and paper. Its error status is set after theirs,
        // so on overheat it is the last error status given.
        if (qiruiCommand.QiRui_isOverheat()) {
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        return printerStatus;
    }
}
