/*
 * Represents one GE550 printer. A print starts a new DLGE550PrinterIntentService for each job,
 * connect hands itself to a new Ge550ConnectService, and getPrinterStatus returns the inherited
 * printerStatus field. The static safeWrite swallows every failure, so a caller learns nothing
 * about the outcome.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge550;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.BaseAiYinProduct;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.frame.father.PSDK;

import java.io.IOException;

public class DLGE550Product extends BaseAiYinProduct {


    public DLGE550Product(BluetoothDevice device, String deviceName, String deviceAddress) {
        // Registers the product as DL_GE550 with the given name and address.
        super(PrinterType.DL_GE550, deviceName, deviceAddress);
    }


    @Override
    public void print(final Context context, final PrintParameters parameters, final OnPrintStatusListener listener) {

        // Each call makes a new service instance and hands it the context, the parameters and the
        // listener.
        new DLGE550PrinterIntentService().start(context, parameters, listener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener onPrintConnectStatusListener) {
        Ge550ConnectService connectService = new Ge550ConnectService();
        // The connect service reads this product's address to find the connection and reports the
        // outcome to the listener.
        connectService.connect(this, onPrintConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }

    /**
     * Unlike the service's private safeWrite, every exception here, including a non-OK report
     * turned into IOException, is only printed, and the method returns normally.
     */
    public static void safeWrite(PSDK ps) {
        try {
            WroteReporter reporter = ps.write();
            if (!reporter.isOk()) {
                throw new IOException("写入数据失败", reporter.getException());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
