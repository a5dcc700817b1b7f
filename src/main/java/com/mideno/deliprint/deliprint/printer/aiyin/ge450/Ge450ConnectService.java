/*
 * Opens the GE500 port connection registered for a product's address, returning false when none is
 * registered and otherwise the result of connect.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge450;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge450ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {

        Boolean result = false;
        if (PrinterPortManager.getConnectionGe500(product.getAddress()) != null) {
            result = PrinterPortManager.getConnectionGe500(product.getAddress()).connect(null);
            Log.e("result", result + "");
        }
        return result;
    }
}
