package com.printer.psdk.imagep.android;

import android.graphics.Bitmap;

import standin.Raster;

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
        return Raster.rows(bitmap, 128, darkBit == 1);
    }
}
