/*
 * Describes the GE435 model to the rest of the app, registering PrinterType.DL_GE435 with the base
 * product. Printing runs through a fresh DLGE435PrinterIntentService and connecting through a
 * fresh Ge435ConnectService, each given the caller's listener.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge435;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;

public class DLGE435Product extends BaseAiYinProduct {

    public DLGE435Product(BluetoothDevice device, String version, String verCode) {

        super(PrinterType.DL_GE435, version,verCode);

    }

    @Override
    public void print(Context context, PrintParameters param, OnPrintStatusListener statusListener) {

        new DLGE435PrinterIntentService().start(context, param, statusListener);
    }


    @Override
    public void connect(OnPrintConnectStatusListener connectStatusListener) {
        new Ge435ConnectService().connect(this, connectStatusListener);
    }

    /**
     * Returns the status object held by the base class as it is, without querying the printer.
     */
    @Override
    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }


}
