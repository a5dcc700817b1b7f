/*
 * Represents a GE430 printer. It prints through DLGE430PrinterIntentService and connects through
 * Ge430ConnectService. It does not query the printer for its status.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge430;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;

public class DLGE430Product extends BaseAiYinProduct {

    /**
     * 构造一个新的产品
     *
     * @param address 产品地址
     */
    public DLGE430Product(BluetoothDevice device, String name, String address) {
        // Only the name and address reach the base class, along with the DL_GE430 type.
        super(PrinterType.DL_GE430, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        new DLGE430PrinterIntentService().start(context, printParameters, onPrintStatusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener onPrintConnectStatusListener){
        // The product passes itself so the connect service can look up the connection by its
        // address.
        new Ge430ConnectService().connect(DLGE430Product.this, onPrintConnectStatusListener);
    }
    @Override
    public PrinterStatus getPrinterStatus() {
        // Returns the inherited field as it stands, since no printer query happens here.
        return printerStatus;
    }
}
