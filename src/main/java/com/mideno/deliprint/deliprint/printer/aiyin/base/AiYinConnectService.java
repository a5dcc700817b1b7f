/*
 * Connects a device through the shared AiYin port using the device address, and returns false when
 * the port manager has no port instead of calling through null.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.base;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public class AiYinConnectService extends BaseConnectService {
    @Override
    protected Boolean connectAsync(BaseDevicesProduct baseDevicesProduct) {
        return PrinterPortManager.getAiYinPort() != null && PrinterPortManager.getAiYinPort().connect(baseDevicesProduct.getAddress());
    }
}
