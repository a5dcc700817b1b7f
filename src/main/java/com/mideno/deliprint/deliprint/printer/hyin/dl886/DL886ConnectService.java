/*
 * Opens a Bluetooth port to a DL886 printer through the HPRT helper, after first disconnecting
 * whichever printer is current.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl886;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

import tspl.HPRTPrinterHelper;

/**
 * 连接打印机
 */

public class DL886ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        Boolean res = true;
        int result = 0;
        try {
            PrinterConnectManager.disConnectCurrentPrinter();
            // PortOpen returns 0 on success. Any other code, or an exception mapped to -1, makes
            // connectAsync return false.
            result = HPRTPrinterHelper.PortOpen("Bluetooth," + product.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            Log.e("portOpen,e", e.toString());
        }
        if (result != 0) res = false;
        return res;
    }
}
