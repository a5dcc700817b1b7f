/*
 * Opens a Bluetooth connection to a DL888 printer through HPRTPrinterHelper after first dropping
 * whichever printer is currently connected, and reports success as a Boolean to the base connect
 * service.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl888;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

import tspl.HPRTPrinterHelper;

public class DL888ConnectService extends BaseConnectService {


    @Override
    protected Boolean connectAsync(BaseDevicesProduct baseProduct) {
        boolean isSucc = false;
        // Starts at 1 so that an exception thrown before PortOpen returns counts as failure; only
        // a result of 0 means the port opened.
        int result=1;
        try {
            PrinterConnectManager.disConnectCurrentPrinter();
            result = HPRTPrinterHelper.PortOpen("Bluetooth," + baseProduct.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("portOpen,e",e.toString());
        }
        if (result == 0) {
            isSucc = true;
        }

        return isSucc;
    }
}
