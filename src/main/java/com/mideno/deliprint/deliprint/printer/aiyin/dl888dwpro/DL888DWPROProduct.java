/*
 * Binds the DL_888DWPRO printer type and hands each print job to DL888DWPROPrinterIntentService.
 * getPrinterStatus queries the printer state through a QiRui command over the AiYin port. It then
 * builds a new PrinterStatus from the cover, paper and overheat flags, stores it in the inherited
 * printerStatus field and returns it.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl888dwpro;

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

public class DL888DWPROProduct extends BaseAiYinProduct {

    public DL888DWPROProduct(String name, String address) {
        super(PrinterType.DL_888DWPRO, name, address);
    }


    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener listener) {
        new DL888DWPROPrinterIntentService().start(context, printParameters, listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        // The flag reads below use this same command object, so this query has to come first.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());

        //状态回调
        printerStatus = new PrinterStatus();

        Timber.d("qiRuiCommand:");
        // An open cover skips the paper check entirely, so no paper status is reported while the
        // cover is open.
        if (qiRuiCommand.QiRui_isLibOpen()) {//盖子状态
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            int paperStatus = qiRuiCommand.QiRui_CheckPaper();
            // A paper code other than 4 or 3 leaves both the paper status and the error status
            // unset.
            if (paperStatus == 4) {//缺纸
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (paperStatus == 3) {//卡纸
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }

        // The overheat check runs in every case. Because it is set last, the error becomes
        // TEMPERATURE even when the cover is open or the paper is out.
        if (qiRuiCommand.QiRui_isOverheat()) {//过热状态
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }

        return printerStatus;
    }
}
