package com.printer.psdk.cpcl;

import com.printer.psdk.device.adapter.ConnectedDevice;

/**
 * Stand-in for the printer SDK's CPCL entry point.
 */
public class CPCL {

    public static GenericCPCL generic(ConnectedDevice device) {
        return new GenericCPCL(device, new byte[0]);
    }
}
