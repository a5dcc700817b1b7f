// Stands in for GlideBitmapPool (com.glidebitmappool), not served: a bitmap pool handed on to the served Glide 3
// LruBitmapPool.
package com.glidebitmappool;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.util.Set;

public class GlideBitmapPool {

    private static LruBitmapPool pool = new LruBitmapPool(6 * 1024 * 1024);

    public static void initialize(int maxSize, Set<Bitmap.Config> allowedConfigs) {
        pool = new LruBitmapPool(maxSize, allowedConfigs);
    }

    /** A pooled bitmap of that size and config, or null when the pool holds none. */
    public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return pool.getDirty(width, height, config);
    }

    public static void clearMemory() {
        pool.clearMemory();
    }
}
