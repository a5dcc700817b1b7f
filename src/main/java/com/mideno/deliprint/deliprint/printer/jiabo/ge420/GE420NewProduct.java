/*
 * Registers the GE420 model as a Jiabo product and hands each print request to a service started
 * fresh for that job.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.ge420;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.BaseJiaBoProduct;
import com.mideno.deliprint.deliprint.printer.jiabo.dl886new.DL886NewPrinterIntentService;

/**
 * Product entry for PrinterType.GE420, built from a device name and address.
 */
public class GE420NewProduct extends BaseJiaBoProduct {
    /**
     * Holds the constructor's name argument, which is also passed to the base class.
     */
    private String deviceName;

    public GE420NewProduct(String name, String address) {
        super(PrinterType.GE420, name, address);
        this.deviceName = name;
    }


    /**
     * Each call creates a new DL886NewPrinterIntentService and starts it with the given context,
     * parameters and listener unchanged.
     */
    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DL886NewPrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }
}
