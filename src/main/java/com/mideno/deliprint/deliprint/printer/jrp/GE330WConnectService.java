/*
 * Connects a device through the shared JRP SDK by its address, treating a return value of 0 as
 * success and any other value as failure.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class GE330WConnectService extends BaseConnectService {

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected Boolean connectAsync(BaseDevicesProduct devicesProduct) {
        if (PrinterPortManager.getJrpPrinterSdk().Connect(devicesProduct.getAddress()) == 0) {
            return true;
        }
        return false;
    }
}
