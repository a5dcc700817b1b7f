/*
 * Decodes image files into bitmaps while reusing memory from GlideBitmapPool, and reads image
 * sizes from the file header alone. Both decode methods first make a bounds-only pass to learn the
 * size. They then ask the pool for a bitmap of that size and config and set it as inBitmap when
 * Glide's check says it fits. Finally they decode for real, retrying without inBitmap if that
 * decode throws.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.glidebitmappool.GlideBitmapPool;
import com.glidebitmappool.internal.Util;

import timber.log.Timber;

public class MyBitmapFactory {

  public static Bitmap decodeFile(String source, double si) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
        /* pre-known, reading only the image header */
    BitmapFactory.decodeFile(source, options);

    // The scale si becomes a sample size by truncating 1/si: 0.5 gives 2, 0.3 gives 3 (from 3.33),
    // and any si above 1 gives 0. BitmapFactory treats sample sizes of 1 or less as 1.
    int sw = (int) ( 1/si);

    options.inSampleSize = sw;
    // The pool lookup uses the full header size, not the sampled size. It is skipped when the
    // header could not be read and outWidth or outHeight is not positive.
    if (Build.VERSION.SDK_INT > 11 && options.outWidth > 0 && options.outHeight > 0) {
      options.inMutable = true;
      Bitmap inBitmap =
          GlideBitmapPool.getBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
      if (inBitmap != null && Util.canUseForInBitmap(inBitmap, options)) {
        options.inBitmap = inBitmap;
      }
    }

    // this code lets BitmapFactory decode the image into a bitmap, not a null
    options.inJustDecodeBounds = false;

    try {
      return BitmapFactory.decodeFile(source, options);
    } catch (Exception e) {
      // 销毁复用bitmap。在options指明复用某个bitmap后，
      // 当没有可用其复用的bitmap时，BitmapFactory.decodeFile方法会抛出异常
      if (Build.VERSION.SDK_INT > 11) {
        options.inBitmap = null;
      }
      return BitmapFactory.decodeFile(source, options);
    }
  }

  public static Bitmap decodeFile(String source) {
    // Decodes at full size (sample size 1); a null source returns null before any file access.
    if (source == null) return null;
    Timber.d("decodeFile"+source);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
        /* pre-known, reading only the image header */
    BitmapFactory.decodeFile(source, options);

    options.inSampleSize = 1;
    if (Build.VERSION.SDK_INT > 11 && options.outWidth > 0 && options.outHeight > 0) {
      options.inMutable = true;
      Bitmap inBitmap =
          GlideBitmapPool.getBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
      if (inBitmap != null && Util.canUseForInBitmap(inBitmap, options)) {
        options.inBitmap = inBitmap;
      }
    }

    // this code lets BitmapFactory decode the image into a bitmap, not a null
    options.inJustDecodeBounds = false;

    try {
      return BitmapFactory.decodeFile(source, options);
    } catch (Exception e) {
      // 销毁复用bitmap。在options指明复用某个bitmap后，
      // 当没有可用其复用的bitmap时，BitmapFactory.decodeFile方法会抛出异常
      if (Build.VERSION.SDK_INT > 11) {
        options.inBitmap = null;
      }
      return BitmapFactory.decodeFile(source, options);
    }
  }

  /**
   * Only the header is read; BitmapFactory reports -1 for width and height when the file cannot be
   * decoded.
   */
  public static int calBitmapWidth(String source) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(source, options);
    return options.outWidth;
  }

  public static int calBitmapHeight(String source) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(source, options);
    return options.outHeight;
  }
}
