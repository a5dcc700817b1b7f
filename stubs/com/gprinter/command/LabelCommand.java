package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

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
        Bitmap b = scaled(bitmap, width);
        addUserCommand("BITMAP " + x + "," + y + "," + (b.getWidth() + 7) / 8 + "," + b.getHeight() + ",0,");
        add(rows(b, false));
        addUserCommand("\r\n");
    }

    /** As addBitmap, in mode 3: the rows zlib-compressed, their length first; reverse prints light dots. */
    public void addZLibBitmap(int x, int y, int width, Bitmap bitmap, boolean reverse) {
        Bitmap b = scaled(bitmap, width);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(rows(b, reverse));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        addUserCommand("BITMAP " + x + "," + y + "," + (b.getWidth() + 7) / 8 + "," + b.getHeight() + ",3," + zipped.size() + ",");
        add(zipped.toByteArray());
        addUserCommand("\r\n");
    }

    private static Bitmap scaled(Bitmap bitmap, int width) {
        if (width <= 0 || width == bitmap.getWidth()) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static byte[] rows(Bitmap b, boolean reverse) {
        int w = b.getWidth(), h = b.getHeight(), wb = (w + 7) / 8;
        byte[] data = new byte[wb * h];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            b.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < wb * 8; x++) {
                int c = x < w ? row[x] : Color.WHITE;
                boolean dark = Color.alpha(c) > 127
                        && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
                if (dark == reverse) {
                    data[y * wb + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }
}
