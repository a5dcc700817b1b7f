package com.printer.psdk.esc;

import com.printer.psdk.device.adapter.ConnectedDevice;

/**
 * Stand-in for the printer SDK's ESC/POS entry point.
 */
public class ESC {

    public static GenericESC generic(ConnectedDevice device) {
        return new GenericESC(device, new byte[0]);
    }
}
