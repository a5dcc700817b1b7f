/*
 * Connects a product through the shared RTSDK instance by its address and returns the SDK's result
 * to BaseConnectService.
 */
package com.mideno.deliprint.deliprint.printer.rt;

import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.rt.sdk.RTSDK;

public class GE260ConnectService extends BaseConnectService {

    @Override
    protected Boolean connectAsync(BaseDevicesProduct product) {
        return RTSDK.getInstance().connect(product.getAddress());
    }

}
