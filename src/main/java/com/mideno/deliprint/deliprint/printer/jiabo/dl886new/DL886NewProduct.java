/*
 * Binds the DL_886NEW type, name and address to the base product. It keeps the name so print can
 * refuse black-flag jobs for devices whose name contains 886BW; all other jobs start a new
 * DL886NewPrinterIntentService.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl886new;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;

public class DL886NewProduct extends BaseJiaBoProduct {
    private String deviceName;

    public DL886NewProduct(String name, String mac) {
        super(PrinterType.DL_886NEW, name, mac);
        this.deviceName = name;
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        // Both conditions must hold to refuse a job, so black-flag paper still prints on names
        // without 886BW. A refused job shows the message only when a listener is given.
        if (printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER && deviceName.contains("886BW")) {
            if (onPrintStatusListener != null) {
                onPrintStatusListener.onDialogShowInfo("该机型暂不支持黑标纸打印");
            }
        } else {
            new DL886NewPrinterIntentService().start(context, printParameters, onPrintStatusListener);
        }
    }
}
