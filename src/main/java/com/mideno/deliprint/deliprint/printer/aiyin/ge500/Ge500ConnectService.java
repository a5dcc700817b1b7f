/*
 * Connects a GE500 by looking up the port stored for the product's address and calling connect on
 * it, reporting false when no port exists.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge500;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge500ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        boolean result = false;
        // The lookup runs twice, once to check for null and once to connect.
        if (PrinterPortManager.getConnectionGe500(product.getAddress()) != null) {
            result = PrinterPortManager.getConnectionGe500(product.getAddress()).connect(null);
            Log.e("result", result + "");
        }
        return result;
    }
}
