package com.printer.psdk.tspl;

import com.printer.psdk.device.adapter.ConnectedDevice;

/**
 * Stand-in for the printer SDK's TSPL entry point.
 */
public class TSPL {

    public static GenericTSPL generic(ConnectedDevice device) {
        return new GenericTSPL(device, new byte[0]);
    }
}
