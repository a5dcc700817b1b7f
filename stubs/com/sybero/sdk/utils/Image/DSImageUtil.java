package com.sybero.sdk.utils.Image;

import android.graphics.Bitmap;

import standin.Raster;

import java.util.ArrayList;
import java.util.Arrays;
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
        byte[] rows = Raster.rows(b, gray, !reverse);
        List<DSSegmentsImagePart> parts = new ArrayList<>();
        for (int top = 0; top < h; top += band) {
            DSSegmentsImagePart part = new DSSegmentsImagePart();
            part.width = wb;
            part.height = Math.min(band, h - top);
            part.data = Arrays.copyOfRange(rows, top * wb, (top + part.height) * wb);
            parts.add(part);
        }
        return parts;
    }
}
