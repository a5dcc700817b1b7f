package com.printer.psdk.cpcl;

import com.printer.psdk.cpcl.args.CImage;
import com.printer.psdk.cpcl.args.CPage;
import com.printer.psdk.cpcl.args.CPrint;
import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.imagep.android.AndroidSourceImage;

/**
 * Stand-in for the printer SDK's CPCL builder: a page header in dots, the image as CG (binary) or
 * EG (hex) graphics of 1-bit rows (1 prints a dot) at 0,0, FORM and PRINT.
 */
public class GenericCPCL extends PSDK {

    GenericCPCL(ConnectedDevice device, byte[] commands) {
        super(device, commands);
    }

    public GenericCPCL page(CPage page) {
        return (GenericCPCL) line("! 0 200 200 " + page.height() + " " + page.copies() + "\r\nPAGE-WIDTH " + page.width());
    }

    public GenericCPCL image(CImage image) {
        AndroidSourceImage source = image.image();
        byte[] data = source.raster(1);
        String head = " " + source.widthBytes() + " " + source.height() + " 0 0 ";
        if (image.compress()) {
            return (GenericCPCL) append(("CG" + head).getBytes(GBK), data, new byte[]{'\r', '\n'});
        }
        StringBuilder hex = new StringBuilder("EG").append(head);
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return (GenericCPCL) line(hex.toString());
    }

    public GenericCPCL form() {
        return (GenericCPCL) line("FORM");
    }

    public GenericCPCL print(CPrint print) {
        return (GenericCPCL) line("PRINT");
    }

    /** The status query ESC h: the printer answers one status byte. */
    public GenericCPCL status() {
        return (GenericCPCL) append(new byte[]{0x1B, 'h'});
    }
}
