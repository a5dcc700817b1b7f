/*
 * Connects a product by looking up the GE500 connection for its address. It returns false when no
 * connection exists, and otherwise returns the result of connect(null).
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge550;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge550ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        Boolean isSuccess = false;
        if (PrinterPortManager.getConnectionGe500(product.getAddress()) != null) {
           // The lookup runs a second time here instead of reusing the first result.
           isSuccess = PrinterPortManager.getConnectionGe500(product.getAddress()).connect(null);
           Log.e("result", isSuccess + "");

        }
        return isSuccess;

    }
}
