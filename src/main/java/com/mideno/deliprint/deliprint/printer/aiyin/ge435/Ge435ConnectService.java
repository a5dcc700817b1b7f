/*
 * Opens the printer link during connection: connectAsync looks up the connection stored under the
 * product's address and returns whether connect succeeded, or false when no connection exists for
 * that address.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge435;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge435ConnectService extends BaseConnectService {

    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        boolean result = false;

        if (PrinterPortManager.getConnectionGe500(product.getAddress()) != null) {
            result = PrinterPortManager.getConnectionGe500(product.getAddress()).connect(null);

            Log.e("result", "" + result);
        }


        return result;
    }
}
