/*
 * Looks up the GE500 connection for the device address. Only if that lookup is non-null does it
 * call connect(null) on the GE365 connection for the same address and return its result. Otherwise
 * it returns false.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge365;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class Ge365ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct devices) {
        boolean result = false;
        if (PrinterPortManager.getConnectionGe500(devices.getAddress()) != null) {
            result = PrinterPortManager.getConnectionGe365(devices.getAddress()).connect(null);
            Log.e("result", "" + result);
        }
        return result;
    }
}
