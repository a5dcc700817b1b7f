/*
 * Represents the GE441W model. It turns away black-mark paper jobs with a message to the listener
 * and starts every other job on DL770PrinterIntentService. It builds its status by querying the
 * printer over the shared port. getPrinterStatus replaces the inherited printerStatus field with a
 * new object on each call, so callers get a fresh snapshot and the field keeps the latest one.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge441;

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

public class DL441Product extends BaseAiYinProduct {



    public DL441Product(String version, String verCode) {
        super(PrinterType.GE441W, version,verCode);

    }

    @Override
    public void print(Context context, PrintParameters param, OnPrintStatusListener statusListener) {
        // Black-mark jobs never start a print: the listener only gets a message saying the model
        // does not yet support black-mark paper, and with a null listener the job is dropped
        // without any feedback.
        if(param.getPaperType()==PaperType.BLACK_FLAG_PAPER){
            if(statusListener!=null){
                statusListener.onDialogShowInfo("该机型暂不支持黑标纸打印");
            }

        }else{
             new DL770PrinterIntentService().start(context, param, statusListener);
        }

    }


    @Override
    public PrinterStatus getPrinterStatus() {
        QiRuiCommand qiRuiCommand= new QiRuiCommand();
        // Runs the state query on this QiRuiCommand before the checks below are called on the same
        // object.
        qiRuiCommand.QiRui_PrinterState(PrinterPortManager.getAiYinPort());
            printerStatus= new PrinterStatus();
            // An open cover takes priority, and paper is not checked then. A paper value of 0 sets
            // the out-of-paper text and 3 sets the paper-jam text, both with the PAPER error; any
            // other value leaves the paper fields unset.
            if(qiRuiCommand.QiRui_isLibOpen()){
                printerStatus.setCoverStatus("开盖");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
            }else{
                int paper= qiRuiCommand.QiRui_CheckPaper();
                if(paper==0){
                    printerStatus.setPaperStatus("缺纸");
                    printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);

                }else if(paper==3){
                    printerStatus.setPaperStatus("卡纸");
                    printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);

                }
            }

            // Checked whatever the cover and paper results are, so overheating replaces any COVER
            // or PAPER error status with TEMPERATURE while the earlier text fields stay.
            if(qiRuiCommand.QiRui_isOverheat()){
                printerStatus.setTempStatus("过热");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);


            }


        return printerStatus;
    }


}
