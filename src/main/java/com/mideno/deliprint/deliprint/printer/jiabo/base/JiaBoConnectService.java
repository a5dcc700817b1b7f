/*
 * Opens a Bluetooth port to the product's address and registers it with PrinterPortManager before
 * opening, so status and print code reach it through getGpPort; returns whether openPort
 * succeeded.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.base;

import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BaseConnectService;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.gprinter.io.BluetoothPort;

public class JiaBoConnectService extends BaseConnectService {


    @Override
    protected Boolean connectAsync(BaseDevicesProduct baseProduct) {
        BluetoothPort port = new BluetoothPort(baseProduct.getAddress());
        PrinterPortManager.initGpPort(port);
        return port.openPort();
    }
}
