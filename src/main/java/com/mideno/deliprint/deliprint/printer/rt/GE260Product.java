/*
 * Represents the GE260 printer model, routing connections to GE260ConnectService and jobs to
 * GE260PrinterIntentService. Black-mark paper is refused before any job starts. The first instance
 * built registers one status listener on the RTSDK singleton, which raises cover, paper and
 * overheating flags on MyApplication. getPrinterStatus returns a new PrinterStatus with nothing
 * set.
 */
package com.mideno.deliprint.deliprint.printer.rt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.rt.sdk.RTSDK;
import com.rt.sdk.listeners.OnPrinterStatusListener;

public class GE260Product extends BaseDevicesProduct {

    protected PrinterStatus printerStatus;


    BluetoothDevice mDevice;

    /**
     * Static, so it records registration once for all instances in the process. It is only read
     * and written under the class lock.
     */
    private static boolean statusListenerAdded;

    public GE260Product(BluetoothDevice mDevice, String address, String name) {
        super(PrinterType.DL_GE260, address, name);
        this.mDevice = mDevice;
        // Only the first GE260Product adds a listener to the shared SDK. The listener only ever
        // sets flags to true, and nothing in this class clears them.
        synchronized (GE260Product.class) {
            // Later instances return here after storing their fields, skipping only the listener
            // registration.
            if (statusListenerAdded) {
                return;
            }
            statusListenerAdded = true;
        }
        // This runs outside the lock, but the flag was already set inside it, so only one thread
        // can ever reach this line.
        RTSDK.getInstance().addPrinterListener(new OnPrinterStatusListener() {
            @Override
            public void onPrinterStatus(com.rt.sdk.models.PrinterStatus status) {
                if (status.isCoverOpen())
                    MyApplication.errorGe260_open = true;
                if (status.isOutOfPaper())
                    MyApplication.errorGe260_pager = true;
                if (status.isOverHeating()) {
                    MyApplication.errorGe260_hot = true;
                }
            }
        });
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener printStatusListener) {
        // Black-mark paper gets a dialog message, or nothing if the listener is null. Other paper
        // types start the print service.
        if(printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER){
            if (printStatusListener != null) {
                printStatusListener.onDialogShowInfo("该机型不支持黑标纸打印");
            }
        }else{
            new GE260PrinterIntentService().start(context, printParameters, printStatusListener);
        }
    }

    @Override
    public void connect(OnPrintConnectStatusListener printConnectStatusListener) {
        GE260ConnectService connectService = new GE260ConnectService();
        connectService.connect(this, printConnectStatusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // Each call builds a new status with no fields set.
        printerStatus = new PrinterStatus();

        return printerStatus;
    }

    @Override
    public String model() {
        // The same model string that GE350WProduct returns.
        return "vender_sz";
    }
}
