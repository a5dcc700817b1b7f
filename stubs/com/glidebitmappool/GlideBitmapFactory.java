// Stands in for GlideBitmapPool's GlideBitmapFactory (com.glidebitmappool), not served: decodes a file, reusing a
// pooled bitmap when one fits.
package com.glidebitmappool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.glidebitmappool.internal.Util;

public class GlideBitmapFactory {

    public static Bitmap decodeFile(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        if (options.outWidth > 0 && options.outHeight > 0) {
            Bitmap inBitmap = GlideBitmapPool.getBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
            if (inBitmap != null && Util.canUseForInBitmap(inBitmap, options)) {
                options.inBitmap = inBitmap;
            }
        }
        try {
            return BitmapFactory.decodeFile(pathName, options);
        } catch (IllegalArgumentException e) {
            // the pooled bitmap did not fit after all
            options.inBitmap = null;
            return BitmapFactory.decodeFile(pathName, options);
        }
    }
}
