/*
 * Product entry for the DL286 model. It rejects black-flag paper and otherwise prints through
 * DL286PrinterIntentService rather than the generic AiYin print service.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl286;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;

public class DL286Product extends BaseAiYinProduct {

    public DL286Product(String name, String address) {
        super(PrinterType.DL_286, name, address);
    }


    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener statusLisener) {
        // Black-flag jobs are never started. A listener, when given, receives an unsupported-paper
        // dialog message; with a null listener the call does nothing.
        if (printParameters.getPaperType()==PaperType.BLACK_FLAG_PAPER){
            if (statusLisener!=null){
                statusLisener.onDialogShowInfo("该机型暂不支持黑标纸打印");
            }
        }else{
            new DL286PrinterIntentService()
                    .start(context, printParameters, statusLisener);
        }
    }
}
