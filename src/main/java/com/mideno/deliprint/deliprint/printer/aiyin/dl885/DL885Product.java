/*
 * Binds the DL_885 printer type to its name and address. Printing on black-mark paper is refused
 * with a dialog message, and every other paper type starts a DL885PrinterIntentService job.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl885;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;

public class DL885Product extends BaseAiYinProduct {
    public DL885Product(String name, String address) {
        super(PrinterType.DL_885, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener listener) {
        if (printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            // If the listener is null, the refusal is silent and nothing is printed.
            if (listener != null) {
                listener.onDialogShowInfo("该机型不支持黑标纸打印");
            }
        } else {
            new DL885PrinterIntentService().start(context, printParameters, listener);
        }
    }
}
