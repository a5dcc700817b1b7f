/*
 * Connects a product through the SDK's shared PrinterInstance by its address and returns the SDK's
 * result to BaseConnectService.
 */
package com.mideno.deliprint.deliprint.printer.mht;

import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.galmedex.printersdk.PrinterInstance;

public class DL386DConnectService extends BaseConnectService {

    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        return PrinterInstance.getInstance().connect(product.getAddress());
    }

}
