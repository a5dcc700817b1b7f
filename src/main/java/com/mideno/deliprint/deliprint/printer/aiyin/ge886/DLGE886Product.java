/*
 * Represents one GE886 printer. A print starts a new DLGE886PrinterIntentService for each job,
 * which reports success or failure to the listener. connect delegates to a new
 * Ge886ConnectService, and getPrinterStatus returns the inherited printerStatus field.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge886;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;

public class DLGE886Product extends BaseAiYinProduct {


    public DLGE886Product(BluetoothDevice device, String deviceName, String deviceAddress) {
        // Registers the product as DL_GE886 with the given name and address.
        super(PrinterType.DL_GE886, deviceName, deviceAddress);
    }


    @Override
    public void print(final Context context, final PrintParameters parameters, final OnPrintStatusListener listener) {

        // A new service instance handles each job, together with its context, parameters and
        // listener.
        new DLGE886PrinterIntentService().start(context, parameters, listener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener onPrintConnectStatusListener) {
        // A new connect service is made per call, and it reads this product's address.
        Ge886ConnectService connectService = new Ge886ConnectService();
        connectService.connect(this, onPrintConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }

}
