package com.printer.psdk.tspl;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.imagep.android.AndroidSourceImage;
import com.printer.psdk.tspl.args.TDirection;
import com.printer.psdk.tspl.args.TImage;
import com.printer.psdk.tspl.args.TPage;

import standin.Raster;

/**
 * Stand-in for the printer SDK's TSPL builder. Sizes are in millimetres, positions in dots; an
 * image is a BITMAP of 1-bit rows (0 prints a dot), mode 0, or mode 3 with the zlib-compressed
 * length before the data when the image asks for compression.
 */
public class GenericTSPL extends PSDK {

    GenericTSPL(ConnectedDevice device, byte[] commands) {
        super(device, commands);
    }

    public GenericTSPL page(TPage page) {
        return (GenericTSPL) line("SIZE " + page.width() + " mm," + page.height() + " mm");
    }

    public GenericTSPL direction(TDirection direction) {
        return (GenericTSPL) line("DIRECTION " + direction.direction() + "," + direction.mirror());
    }

    public GenericTSPL gap(boolean gap) {
        return gap ? label() : continuous();
    }

    public GenericTSPL label() {
        return (GenericTSPL) line("GAP 2 mm,0 mm");
    }

    public GenericTSPL continuous() {
        return (GenericTSPL) line("GAP 0,0");
    }

    public GenericTSPL bline() {
        return (GenericTSPL) line("BLINE 2 mm,0 mm");
    }

    public GenericTSPL ribbon(boolean ribbon) {
        return (GenericTSPL) line("SET RIBBON " + (ribbon ? "ON" : "OFF"));
    }

    public GenericTSPL density(int density) {
        return (GenericTSPL) line("DENSITY " + density);
    }

    public GenericTSPL reference(int x, int y) {
        return (GenericTSPL) line("REFERENCE " + x + "," + y);
    }

    public GenericTSPL cls() {
        return (GenericTSPL) line("CLS");
    }

    public GenericTSPL image(TImage image) {
        AndroidSourceImage source = image.image();
        return (GenericTSPL) append(Raster.tsplBitmap(image.x(), image.y(), source.widthBytes(), source.height(),
                source.raster(0), 0, image.compress()));
    }

    public GenericTSPL print(int copies) {
        return (GenericTSPL) line("PRINT " + copies + ",1");
    }

    /** The status query ESC ! ?: the printer answers one status byte. */
    public GenericTSPL status() {
        return (GenericTSPL) append(new byte[]{0x1B, '!', '?'});
    }
}
