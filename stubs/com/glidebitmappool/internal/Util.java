// Stands in for GlideBitmapPool's Util (com.glidebitmappool), not served: whether a bitmap can be decoded into.
package com.glidebitmappool.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Util {

    /** True when the decoded image (outWidth x outHeight, scaled by inSampleSize) fits in the candidate's bytes. */
    public static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        int sample = Math.max(1, targetOptions.inSampleSize);
        int width = (targetOptions.outWidth + sample - 1) / sample;
        int height = (targetOptions.outHeight + sample - 1) / sample;
        Bitmap.Config config = targetOptions.inPreferredConfig != null ? targetOptions.inPreferredConfig : candidate.getConfig();
        return (long) width * height * bytesPerPixel(config) <= candidate.getAllocationByteCount();
    }

    private static int bytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ALPHA_8) return 1;
        if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) return 2;
        if (config == Bitmap.Config.RGBA_F16) return 8;
        return 4;
    }
}
