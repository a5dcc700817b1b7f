package com.gprinter.command;

import android.graphics.Bitmap;

import standin.Raster;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Stand-in for the Gprinter SDK's TSPL label builder (not served by any registry). Sizes and gaps
 * are in millimetres, positions in dots; bitmaps go as BITMAP 1-bit rows (0 prints a dot).
 */
public class LabelCommand {

    public enum DIRECTION {
        FORWARD(0);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON
    }

    /** Print darkness 0 to 15, DENSITY n. */
    public enum DENSITY {
        DENSITY0, DENSITY1, DENSITY2, DENSITY3, DENSITY4, DENSITY5, DENSITY6, DENSITY7,
        DENSITY8, DENSITY9, DENSITY10, DENSITY11, DENSITY12, DENSITY13, DENSITY14, DENSITY15
    }

    private static final Charset GB18030 = Charset.forName("GB18030");

    private final Vector<Byte> command = new Vector<>();

    public Vector<Byte> getCommand() {
        return command;
    }

    public void addUserCommand(String text) {
        add(text.getBytes(GB18030));
    }

    public void addSize(int width, int height) {
        addUserCommand("SIZE " + width + " mm," + height + " mm\r\n");
    }

    public void addGap(int gap) {
        addUserCommand("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addBline(int height) {
        addUserCommand("BLINE " + height + " mm,0 mm\r\n");
    }

    public void addReference(int x, int y) {
        addUserCommand("REFERENCE " + x + "," + y + "\r\n");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        addUserCommand("DIRECTION " + direction.value + "," + mirror.value + "\r\n");
    }

    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        addUserCommand("SET RESPONSE " + mode.name() + "\r\n");
    }

    public void addDensity(DENSITY density) {
        addUserCommand("DENSITY " + density.ordinal() + "\r\n");
    }

    public void addCls() {
        addUserCommand("CLS\r\n");
    }

    public void addPrint(int copies) {
        addUserCommand("PRINT " + copies + ",1\r\n");
    }

    public void addSound(int level, int interval) {
        addUserCommand("SOUND " + level + "," + interval + "\r\n");
    }

    /** The bitmap scaled to width dots (keeping its aspect), mode 0. */
    public void addBitmap(int x, int y, int width, Bitmap bitmap) {
        add(Raster.tsplBitmap(x, y, scaled(bitmap, width), 128, 0, false));
    }

    /** As addBitmap, in mode 3: the rows zlib-compressed, their length first; reverse prints light dots. */
    public void addZLibBitmap(int x, int y, int width, Bitmap bitmap, boolean reverse) {
        Bitmap b = scaled(bitmap, width);
        add(Raster.tsplBitmap(x, y, (b.getWidth() + 7) / 8, b.getHeight(), Raster.rows(b, 128, reverse), 3, true));
    }

    private static Bitmap scaled(Bitmap bitmap, int width) {
        if (width <= 0 || width == bitmap.getWidth()) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }
}
