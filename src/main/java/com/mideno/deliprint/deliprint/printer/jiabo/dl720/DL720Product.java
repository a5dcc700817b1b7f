/*
 * Binds the DL_720 printer type to the base product and gates printing on paper type: black-flag
 * jobs are refused with a dialog message, and every other job starts a new
 * DL720PrinterIntentService.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl720;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;

public class DL720Product extends BaseJiaBoProduct{

    public DL720Product(String name,String mac){
        super(PrinterType.DL_720,name,mac);
    }
    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        // A refused job starts no service and calls no print callback; if the listener is null it
        // is dropped without any notice.
        if(printParameters.getPaperType()== PaperType.BLACK_FLAG_PAPER){
            if(onPrintStatusListener!=null){
                onPrintStatusListener.onDialogShowInfo("该机型暂不支持黑标纸打印");
            }
        }else{
            new DL720PrinterIntentService().start(context, printParameters, onPrintStatusListener);
        }
    }
}
