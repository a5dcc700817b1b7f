/*
 * Connects the DL750WS by asking the shared JRP printer SDK to connect to the product's address,
 * and reports success as a Boolean.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class DL750WSConnectService extends BaseConnectService {

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        // The SDK's Connect returns 0 on success, and any other code becomes false.
        int id = PrinterPortManager.getJrpPrinterSdk().Connect(product.getAddress());
        if (id == 0) {
            return true;
        } else {
            return false;
        }
    }
}
