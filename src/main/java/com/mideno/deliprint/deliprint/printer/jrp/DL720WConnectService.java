/*
 * Connects the shared printer SDK to a product's address for DL720WProduct.connect, which creates
 * a fresh instance of this service for each connection attempt.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class DL720WConnectService extends BaseConnectService {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected Boolean connectAsync(BaseDevicesProduct product) {
        // The SDK signals success with return code 0; any other code becomes false.
        if (PrinterPortManager.getJrpPrinterSdk().Connect(product.getAddress()) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
