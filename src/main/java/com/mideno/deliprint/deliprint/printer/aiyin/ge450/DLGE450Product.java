/*
 * Represents a GE450W Bluetooth printer by passing its name and manufacturer to the shared AiYin
 * product base. Each print job runs a new DLGE435PrinterIntentService, and each connect runs a new
 * Ge435ConnectService.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge450;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;
import com.mideno.deliprint.deliprint.printer.aiyin.ge435.DLGE435PrinterIntentService;
import com.mideno.deliprint.deliprint.printer.aiyin.ge435.Ge435ConnectService;

public class DLGE450Product extends BaseAiYinProduct {
    public DLGE450Product(BluetoothDevice device, String bluetoothName, String bluetoothManufacturer) {
        super(PrinterType.GE450W, bluetoothName, bluetoothManufacturer);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DLGE435PrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener onPrintConnectStatusListener) {
        Ge435ConnectService ge435ConnectService = new Ge435ConnectService();
        ge435ConnectService.connect(this, onPrintConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // Returns the inherited status field without querying the device, so the result is
        // whatever last set that field.
        return printerStatus;
    }
}
