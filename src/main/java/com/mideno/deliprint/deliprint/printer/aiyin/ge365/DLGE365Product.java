/*
 * Binds the DL_GE365W printer type. Printing goes through DLGE365PrinterIntentService and
 * connecting goes through Ge365ConnectService. getPrinterStatus returns the inherited
 * printerStatus field without querying the device. The static safeWrite writes a PSDK command and
 * only prints the stack trace when that fails.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge365;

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

public class DLGE365Product extends BaseAiYinProduct {

    public DLGE365Product(BluetoothDevice device, String name, String address) {
        super(PrinterType.DL_GE365W, name, address);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener listener) {
        new DLGE365PrinterIntentService().start(context, printParameters, listener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener listener) {
        Ge365ConnectService connectService = new Ge365ConnectService();
        connectService.connect(this, listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // Returns whatever value is stored in the field. Nothing here asks the printer for its
        // state.
        return printerStatus;
    }

    /**
     * Failures are only printed, so the caller cannot tell whether the write succeeded.
     */
    public static void safeWrite(PSDK impl) {
        try {
            WroteReporter result = impl.write();
            if (!result.isOk()) {
                throw new IOException("写入数据失败", result.getException());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
