/*
 * GE500 printer product: print starts a DLGE500PrinterIntentService job, connect hands the product
 * to Ge500ConnectService, and getPrinterStatus returns the inherited printerStatus field without
 * querying the device.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge500;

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

public class DLGE500Product extends BaseAiYinProduct {

    public DLGE500Product(BluetoothDevice bluetoothDevice, String areaCode, String printCode) {

        super(PrinterType.DL_GE500, areaCode, printCode);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener onPrintStatusListener) {
        // A new service instance is created for each print call. The parameters and listener are
        // passed to start.
        new DLGE500PrinterIntentService().start(context,printParameters,onPrintStatusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener connectStatusListener) {
        Ge500ConnectService connectService = new Ge500ConnectService();
        connectService.connect(this, connectStatusListener);
    }
    @Override
    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }

    /**
     * Unlike the intent service's own safeWrite, this one only prints the stack trace, so a failed
     * write is not reported to the caller.
     */
    public static void safeWrite(PSDK psdk) {
        try {
            final WroteReporter wroted = psdk.write();
            if (!wroted.isOk()) {
                throw new IOException("写入数据失败", wroted.getException());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
