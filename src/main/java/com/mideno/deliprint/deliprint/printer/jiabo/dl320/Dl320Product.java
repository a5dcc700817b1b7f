/*
 * Binds the DL320W printer type, name and address to the base product, and starts a new
 * DL320PrinterIntentService for each print request with no paper-type check, passing the context,
 * parameters and listener straight through.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl320;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;

public class Dl320Product extends BaseJiaBoProduct {
    private String deviceName;
    public Dl320Product(String name, String mac) {
        super(PrinterType.DL320W, name, mac);
        this.deviceName = name;
    }
    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DL320PrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }
}
