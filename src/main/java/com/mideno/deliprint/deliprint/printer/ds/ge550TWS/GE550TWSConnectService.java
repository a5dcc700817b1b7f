/*
 * Connects a GE550TWS printer over Bluetooth through the shared PrinterManager singleton, using
 * the device list screen's static context and the product's address; the base class calls
 * connectAsync and uses its Boolean result.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge550TWS;

import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;

public class GE550TWSConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        int res = PrinterManager.getInstance().connectBluetooth(DeviceListActivity.devicelsit_context,product.getAddress(),true,null);
        // Only a return code of 1 counts as connected; any other value gives false.
        if (res == 1) {
            return true;
        }else {
            return false;
        }
    }




}
