/*
 * Connects a product by looking up the GE886 connection for its address. It returns false when
 * none exists, and otherwise returns what connect(null) reports.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge886;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge886ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        Boolean iSuccess = false;
        if (PrinterPortManager.getConnectionGe886(product.getAddress()) != null) {
           // The connection is looked up again rather than reused from the null check.
           iSuccess = PrinterPortManager.getConnectionGe886(product.getAddress()).connect(null);
            Log.e("result", iSuccess + "");
        }

        return iSuccess;
    }
}
