/*
 * Represents a GE410W printer. It refuses black-mark paper and sends other jobs through
 * DL770PrinterIntentService. Its status comes from QiRui state flags read over the shared AiYin
 * port, and those reads must follow the state query on the same command object.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge410;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;
import com.mideno.deliprint.deliprint.printer.aiyin.dl770.DL770PrinterIntentService;
import com.qr.QiRuiCommand;

public class DL410Product extends BaseAiYinProduct {

    public DL410Product(String name, String address) {
        super(PrinterType.GE410W, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener printStatusListener) {
        // Black-mark jobs stop here with a message through the listener saying the model does not
        // yet support that paper. No service is started, and with a null listener the job ends
        // without any notice.
        if (printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            if (printStatusListener != null){
                printStatusListener.onDialogShowInfo("该机型暂不支持黑标纸打印");
            }
            return;
        }
        // Jobs that pass the paper check are run by the DL770 print service, not by
        // DL410PrinterIntentService.
        new DL770PrinterIntentService().start(context, printParameters, printStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        // The flags read below come from this one state query, so they reflect the printer at this
        // moment only.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
        printerStatus = new PrinterStatus();
        // The cover check wins over the paper check, because paper state is only read when the
        // cover is closed.
        if (qiRuiCommand.QiRui_isLibOpen()) {//开盖
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        } else {
            int state = qiRuiCommand.QiRui_CheckPaper();
            // Only codes 0 (out of paper) and 3 (jammed) are mapped, and other codes leave the
            // paper fields empty.
            if (state == 0) {//缺纸
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            } else if (state == 3) {//卡纸
                printerStatus.setPaperStatus("卡纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }

        // Overheat can overwrite a cover or paper error already set, leaving temperature as the
        // reported error status.
        if (qiRuiCommand.QiRui_isOverheat()) {//过热
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }

        return printerStatus;
    }
}
