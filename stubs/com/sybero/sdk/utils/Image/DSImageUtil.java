package com.sybero.sdk.utils.Image;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sybero SDK's image striping: the bitmap, zoomed and no wider than maxWidth dots,
 * cut into bands of at most maxHeight rows of 1-bit dots (1 prints: grey level below gray, or
 * above it when reverse).
 */
public class DSImageUtil {

    public static List<DSSegmentsImagePart> getSegmentsImagePartList(Bitmap bitmap, int maxWidth, int maxHeight, int gray, int zoom, boolean reverse) {
        Bitmap b = bitmap;
        int w = b.getWidth() * Math.max(1, zoom);
        int h = b.getHeight() * Math.max(1, zoom);
        if (maxWidth > 0 && w > maxWidth) {
            h = Math.max(1, h * maxWidth / w);
            w = maxWidth;
        }
        if (w != b.getWidth() || h != b.getHeight()) {
            b = Bitmap.createScaledBitmap(b, w, h, true);
        }
        int wb = (w + 7) / 8, band = maxHeight > 0 ? maxHeight : h;
        int[] row = new int[w];
        List<DSSegmentsImagePart> parts = new ArrayList<>();
        for (int top = 0; top < h; top += band) {
            DSSegmentsImagePart part = new DSSegmentsImagePart();
            part.width = wb;
            part.height = Math.min(band, h - top);
            part.data = new byte[wb * part.height];
            for (int y = 0; y < part.height; y++) {
                b.getPixels(row, 0, w, 0, top + y, w, 1);
                for (int x = 0; x < w; x++) {
                    int c = row[x];
                    boolean dark = (int) (0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c)) < gray;
                    if (dark != reverse) {
                        part.data[y * wb + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            parts.add(part);
        }
        return parts;
    }
}
