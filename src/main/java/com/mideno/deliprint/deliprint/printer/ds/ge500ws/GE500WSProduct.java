/*
 * Bluetooth printer product of type GE500Ws. print starts the matching print IntentService,
 * passing the job and listener. connect runs the matching connect service, which opens a Bluetooth
 * pipe to this product's address through PrinterManager. That service then calls back
 * connectSuccess or connectFailure on the main thread.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge500ws;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class GE500WSProduct extends BaseDevicesProduct {

    BluetoothDevice mDevice;
    protected PrinterStatus printerStatus;

    public GE500WSProduct(BluetoothDevice device, String label, String address) {
        super(PrinterType.GE500Ws, label, address);
        this.mDevice = device;
    }

    @Override
    public void print(Context context, PrintParameters parameters, OnPrintStatusListener statusListener) {
        // The new instance only builds and sends the start intent. Android creates the instance
        // that runs printImg.
        new GE550WSPrintenIntentService().start(context, parameters, statusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener statusListener) {
        GE550WSConnectService service = new GE550WSConnectService();
        // Returns at once, and the outcome arrives later through the listener and the product
        // callbacks.
        service.connect(this,statusListener);
    }

    @Override
    public String model() {
        return "vender_sz";
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // Always returns null, so callers of this product must handle a missing status.
        return null;
    }
}
