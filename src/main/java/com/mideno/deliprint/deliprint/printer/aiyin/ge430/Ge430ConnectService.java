/*
 * Connects a GE430 by finding the GE500-type connection registered for the product's address and
 * opening it. The method reports false when no connection exists for that address.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge430;

import android.util.Log;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

/**
 * GE430 连接服务
 */

public class Ge430ConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct baseDevicesProduct) {
        boolean result=false;
        if (PrinterPortManager.getConnectionGe500(baseDevicesProduct.getAddress())!=null){
           // The lookup runs a second time here, connect receives null, and its returned flag
           // becomes the result.
           result  = PrinterPortManager.getConnectionGe500(baseDevicesProduct.getAddress()).connect(null);
            Log.e("result",result+"");
        }
        return result;
    }
}
