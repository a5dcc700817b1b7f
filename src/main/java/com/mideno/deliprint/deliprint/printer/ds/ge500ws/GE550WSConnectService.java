/*
 * Opens the Bluetooth link for this product family through the PrinterManager singleton.
 * BaseConnectService runs it on a background thread.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge500ws;

import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;

public class GE550WSConnectService extends BaseConnectService {

    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        // Uses the static context held by DeviceListActivity and the product's address, with next
        // true and no PIN. Any existing pipe is replaced.
        int status = PrinterManager.getInstance().connectBluetooth(DeviceListActivity.devicelsit_context, product.getAddress(), true, null);
        // 1 means the pipe opened successfully
        if (status == 1) {
            return true;
        } else {
           // Any other status gives false, which sends the flow to onConnectFail.
           return false;
        }
    }

}
