package com.printer.psdk.imagep.android;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the printer SDK's Android image source: the label bitmap as 1-bit rows for the
 * printer, 8 dots a byte with the leftmost dot in the high bit, each row padded to whole bytes.
 */
public class AndroidSourceImage {

    private final Bitmap bitmap;

    public AndroidSourceImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int width() {
        return bitmap.getWidth();
    }

    public int height() {
        return bitmap.getHeight();
    }

    public int widthBytes() {
        return (bitmap.getWidth() + 7) / 8;
    }

    /**
     * @param darkBit the bit value of a dark dot (TSPL takes 0, CPCL and ESC take 1)
     */
    public byte[] raster(int darkBit) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), wb = widthBytes();
        byte[] data = new byte[wb * h];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < wb * 8; x++) {
                int c = x < w ? row[x] : Color.WHITE;
                boolean dark = Color.alpha(c) > 127
                        && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
                if (dark == (darkBit == 1)) {
                    data[y * wb + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
