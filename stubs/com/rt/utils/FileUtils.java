package com.rt.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the RT SDK's image scaling.
 */
public class FileUtils {

    public static Bitmap zoomImgAsWidth(Bitmap bitmap, int width) {
        return zoomImgAsWidth(bitmap, width, 0);
    }

    /** To width by height; a side given as 0 follows the other, keeping the aspect. */
    public static Bitmap zoomImgAsWidth(Bitmap bitmap, int width, int height) {
        if (width <= 0 && height <= 0) {
            return bitmap;
        }
        if (width <= 0) {
            width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        } else if (height <= 0) {
            height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
