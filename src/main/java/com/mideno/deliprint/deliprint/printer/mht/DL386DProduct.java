package com.mideno.deliprint.deliprint.printer.mht;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

/**
 * DL386D printer driven through PrinterInstance. Black-mark paper is refused, as it is for the
 * GE350W.
 */
public class DL386DProduct extends BaseDevicesProduct {

    protected PrinterStatus printerStatus;


    BluetoothDevice mDevice;

    public DL386DProduct(BluetoothDevice mDevice, String address, String name) {
        super(PrinterType.DL_386, address, name);
        this.mDevice = mDevice;
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener printStatusListener) {
        // Black-mark paper only shows a dialog. DL386DPrinterIntentService is never started for
        // it.
        if(printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER){
            if (printStatusListener != null) {
                printStatusListener.onDialogShowInfo("该机型不支持黑标纸打印");
            }
        }else{
            new DL386DPrinterIntentService().start(context, printParameters, printStatusListener);
        }
    }

    @Override
    public void connect(OnPrintConnectStatusListener printConnectStatusListener) {
        DL386DConnectService connectService = new DL386DConnectService();
        connectService.connect(this, printConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // No printer status is queried here. The field is reset to an empty PrinterStatus.
        printerStatus = new PrinterStatus();
        return printerStatus;
    }

    @Override
    public String model() {
        return "vender_sz";
    }
}
