/*
 * Registers the DL320WPRO printer type with its name and address in the base product. print
 * accepts every paper type and starts a fresh Dl320wPROPrinterIntentService per request,
 * forwarding context, parameters and listener unchanged.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl320PRO;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;

public class Dl320wPROProduct extends BaseJiaBoProduct {
    private String deviceName;
    public Dl320wPROProduct(String name, String mac) {
        super(PrinterType.DL320WPRO, name, mac);
        this.deviceName = name;
    }
    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new Dl320wPROPrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }
}
