/*
 * Turns a bitmap into grey or pure black-and-white pixels for printing, and scales it. Each of the
 * three conversions reads every pixel into an int array with getPixels, maps it through grey(),
 * which lays the pixel over white by its alpha, and writes the array into a new ARGB_8888 bitmap
 * via create(), so the input bitmap is not written to. The methods share no state and can be
 * called in any order; the two binary steps do their own grey mapping, so they need no grey image
 * first.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * Image steps before printing. Transparent pixels count as white paper. The two binary steps
 * return a bitmap of the same size whose pixels are only Color.BLACK or Color.WHITE.
 */
public class BitmapFlex {
    /**
     * Grey levels below 128 become black, 128 and above become white.
     */
    private static final int THRESHOLD = 128;

    public static Bitmap bitmap2Gray(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int grey = grey(pixels[i]);
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        return create(pixels, width, height);
    }

    /**
     * Floyd-Steinberg error diffusion: each pixel's rounding error goes 7/16 to the right,
     * 3/16 below left, 5/16 below and 1/16 below right.
     */
    public static Bitmap convertGreyImgByFloyd(Bitmap img) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grey[i] = grey(pixels[i]);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                // A grey of 100 becomes black with error 100, so the right neighbour gains
                // 100*7/16 = 43; a grey of 200 becomes white with error -55, and -55*7/16 = -24
                // because Java division truncates toward zero. Diffused values may leave 0..255,
                // but only the comparison with THRESHOLD reads them.
                int value = grey[i] < THRESHOLD ? 0 : 255;
                int error = grey[i] - value;
                pixels[i] = value == 0 ? Color.BLACK : Color.WHITE;
                // Edge checks keep the error inside the image; any share that would fall off an
                // edge is dropped.
                if (x + 1 < width) {
                    grey[i + 1] += error * 7 / 16;
                }
                if (y + 1 < height) {
                    if (x > 0) {
                        grey[i + width - 1] += error * 3 / 16;
                    }
                    grey[i + width] += error * 5 / 16;
                    if (x + 1 < width) {
                        grey[i + width + 1] += error / 16;
                    }
                }
            }
        }
        return create(pixels, width, height);
    }

    public static Bitmap fixedBinaryBmp(Bitmap img) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grey(pixels[i]) < THRESHOLD ? Color.BLACK : Color.WHITE;
        }
        return create(pixels, width, height);
    }

    public static Bitmap flex(Bitmap bmp, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        // The factors multiply the size: 0.5 and 0.5 turn a 384 x 200 bitmap into 192 x 100; the
        // final true asks createBitmap to filter while scaling.
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Luminance of the pixel laid over white paper.
     */
    private static int grey(int argb) {
        // Weights 299, 587 and 114 out of 1000 give the luminance, so pure red (255, 0, 0) gives
        // 76.
        int lum = (Color.red(argb) * 299 + Color.green(argb) * 587 + Color.blue(argb) * 114) / 1000;
        int alpha = Color.alpha(argb);
        // Alpha blends the luminance toward white: alpha 0 gives 255, an opaque pixel keeps lum,
        // and black at alpha 128 gives 255 - 255*128/255 = 127.
        return 255 - (255 - lum) * alpha / 255;
    }

    private static Bitmap create(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
