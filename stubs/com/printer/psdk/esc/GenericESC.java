package com.printer.psdk.esc;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.frame.father.PSDK;

/**
 * Stand-in for the printer SDK's ESC/POS builder.
 */
public class GenericESC extends PSDK {

    GenericESC(ConnectedDevice device, byte[] commands) {
        super(device, commands);
    }

    /** Print density: GS ( K with function 49 and the level. */
    public GenericESC thickness(int level) {
        return (GenericESC) append(new byte[]{0x1D, '(', 'K', 2, 0, 49, (byte) level});
    }
}
