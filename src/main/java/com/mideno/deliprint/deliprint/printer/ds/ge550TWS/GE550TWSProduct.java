/*
 * Represents a GE550TWS Bluetooth printer. Printing and connecting are each handed to a freshly
 * created service object, with this product passed as the connection target. It keeps the
 * BluetoothDevice it was built with and reports a fixed vendor model string.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge550TWS;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class GE550TWSProduct extends BaseDevicesProduct {
    BluetoothDevice mDevice;
    protected PrinterStatus printerStatus;
    public GE550TWSProduct(BluetoothDevice device, String  address, String name) {
        super(PrinterType.GE550TWS, address, name);
        mDevice=device;
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener listener) {
        // A new service instance is created for each job; the parameters and listener go through
        // its start method.
        new GE550TWSPrintenIntentService().start(context, printParameters, listener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener listener) {
        new GE550TWSConnectService().connect(this,listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        return null;
    }

    @Override
    public String model() {
        return "vender_sz";
    }


}
