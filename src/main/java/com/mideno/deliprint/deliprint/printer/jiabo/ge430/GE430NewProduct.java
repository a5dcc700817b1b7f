/*
 * Registers the GE430 model as a Jiabo product and starts a new GE430NewPrinterIntentService for
 * each print request.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.ge430;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;

/**
 * Product entry for PrinterType.GE430, built from a device name and address.
 */
public class GE430NewProduct extends BaseJiaBoProduct {
    /**
     * Set from the constructor's name, which also goes to the base class.
     */
    private String deviceName;

    public GE430NewProduct(String name, String address) {
        super(PrinterType.GE430, name, address);
        this.deviceName = name;
    }


    /**
     * A fresh service instance is created for every print call and gets the listener directly.
     */
    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new GE430NewPrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }
}
