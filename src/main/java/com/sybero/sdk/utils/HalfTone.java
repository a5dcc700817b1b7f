/*
 * Turns an Android bitmap into a black-and-white ARGB_8888 bitmap in one of four ways: ordered
 * dithering with an 8x8 Bayer table, Floyd–Steinberg error diffusion, a single global Otsu
 * threshold, or ordered dithering with an 8x8 point-spread table. The first three reduce each
 * pixel to a 0..255 luminance through isPrintPoint and set a pixel white when it is brighter than
 * its threshold, black otherwise; PointSpread reads only the red channel instead. Otsu gets its
 * threshold from otsuTreshold, which builds its histogram with makeHistogram. ToGrayscale only
 * desaturates and does no thresholding.
 */
package com.sybero.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeSet;

public final class HalfTone {

    /**
     * 抖动效果
     * 优:再现性好,能表现原来的中间调
     * 劣:有颗粒感
     *
     * @param src 位图
     */
    public static Bitmap BayerMatrix3(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int mid, gray;
        int[] pixels = new int[width * height];
        int x, y;
        int index = 0;
        for (y = 0; y < height; y++) {
            for (x = 0; x < width; x++) {
                // Shifting luminance right by two maps 0..255 onto the table's 0..63 range; x & 7
                // and y & 7 tile the table across the image, with x picking the row. Example:
                // luminance 200 gives 50, white at (0,0) where the entry is 0, black at (3,0)
                // where it is 60.
                mid = isPrintPoint(src.getPixel(x, y)) >> 2;
                gray = BayerMatrix3[x & 7][y & 7];

                if (mid > gray) {
                    pixels[index++] = 0xffffffff;
                } else {
                    pixels[index++] = 0xff000000;
                }
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

    /**
     * Each value 0..63 appears once, so on a uniform area the share of white pixels grows with
     * brightness.
     */
    private static byte[][] BayerMatrix3 = {
            {0, 32, 8, 40, 2, 34, 10, 42},      /* 8x8 Bayer ordered dithering  */
            {48, 16, 56, 24, 50, 18, 58, 26},   /* pattern.                     */
            {12, 44, 4, 36, 14, 46, 6, 38},     /* Each input pixel is scaled   */
            {60, 28, 52, 20, 62, 30, 54, 22},   /* to the 0..63 range before    */
            {3, 35, 11, 43, 1, 33, 9, 41},      /* looking in this table   to   */
            {51, 19, 59, 27, 49, 17, 57, 25},   /* determine the action.        */
            {15, 47, 7, 39, 13, 45, 5, 37},
            {63, 31, 55, 23, 61, 29, 53, 21}};


    /**
     * 扩散抖动FloydSteinberg误差扩散算法数字图像的半调化
     * 优:再现性好,不失真,可见噪声最小
     * 劣:在某些情况下有可能会形成环形非线性运动模式
     * @param src 位图
     */
    public static Bitmap FloydSteinberg(Bitmap src){
        int W = src.getWidth();
        int H = src.getHeight();
        // Only one row of pixels is held at a time; error holds two rows, the first W entries for
        // the current row and the next W for the row below.
        int[] pixels = new int[W];
        int[] error = new int[W + W];
        int mono;
        int out, err;

        Bitmap dst = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int Y = 0; Y < H; Y++) {
            src.getPixels(pixels, 0, W, 0, Y, W, 1);
            for (int X = 0; X < W; X++) {
                mono = isPrintPoint(pixels[X]);
                out = mono + (error[X]);
                // Strictly above 128 becomes white; err is the gap between the wanted level and
                // the chosen 0 or 255, and may be negative.
                if (out > 128) {
                    pixels[X] = 0xffffffff;
                    err = out - 255;
                } else {
                    pixels[X] = 0xff000000;
                    err = out;
                }
                // Spreads err 7/16 right, 3/16 below-left, 5/16 below and 1/16 below-right,
                // skipping neighbours outside the image. Integer division truncates toward zero:
                // err 100 gives 43, 18, 31 and 6, so a few units are lost each step.
                if (X + 1 < W)
                    error[X + 1] += (err * 7) / 16;
                if (Y + 1 < H) {
                    if (X - 1 >= 0) {
                        error[X + W - 1] += (err * 3) / 16;
                    }
                    error[X + W] += (err * 5) / 16;
                    if (X + 1 < W)
                        error[X + W + 1] += (err) / 16;
                }
            }
            // Moves the next-row errors into the current half and clears the next half before the
            // following row; without this, error would pile up from every earlier row.
            System.arraycopy(error, W, error, 0, W);
            Arrays.fill(error, W, W + W, 0);
            dst.setPixels(pixels, 0, W, 0, Y, W, 1);
        }
        return dst;
    }

    /**
     * Otsu
     * 优:图像对比度的降低对该方法的影响较小
     * 劣:图像的灰度分布不均匀时,该方法会失效
     *
     * @param src 位图
     */
    public static Bitmap Otsu(Bitmap src) {
        int W = src.getWidth();
        int H = src.getHeight();
        int[] pixels = new int[W * H];
        int[] grays = new int[W * H];
        int d = 0;
        for (int Y = 0; Y < H; Y++) {
            for (int X = 0; X < W; X++) {
                grays[d++] = isPrintPoint(src.getPixel(X, Y));
            }
        }
        int threshold = otsuTreshold(grays);
        d = 0;
        // Gray values above the threshold become white, so pixels exactly at the threshold level
        // are black.
        for (int i = 0; i < pixels.length; i++, d++) {
            if (threshold < grays[i]) {
                pixels[d] = 0xffffffff;
            } else {
                pixels[d] = 0xff000000;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, W, 0, 0, W, H);
        return bmp;
    }

    /**
     * get the threshold
     *
     * @param grays
     * @return the threshold value
     */
    private static int otsuTreshold(int grays[]) {
        int threshold = 0;
        float min_var_within_classes = Float.MAX_VALUE;
        float max_var_between_classes = 0;
        float mean_all = 0;
        int N = grays.length;

        Hashtable<Integer, Integer> m_histogram = makeHistogram(grays);

        /* get the mean_all */
        for (Integer i : m_histogram.keySet()) {
            // mean_all accumulates the total of all gray values, not their average; class means
            // come later by dividing partial sums by counts.
            mean_all += i * m_histogram.get(i);
        }

        int n_0 = 0;
        float mean_0 = 0;

        // Levels are visited in ascending order through the TreeSet, so n_0 and mean_0 are the
        // running count and sum of every level up to j.
        for (Integer j : new TreeSet<>(m_histogram.keySet())) {

            /* n_0 and mean_0 */
            n_0 += m_histogram.get(j);
            if (n_0 == 0)
                continue;
            int n_1 = N - n_0;
            // At the highest level class 1 is empty and the loop stops; with a single gray level
            // no split is tried and the threshold stays 0.
            if (n_1 == 0)
                break;
            mean_0 += j * m_histogram.get(j);
            float w_0 = n_0;
            float w_1 = n_1;
            float mean_diff = mean_0 / w_0 - (mean_all - mean_0) / w_1;

            // Between-class variance as count0 × count1 × squared difference of the class means;
            // the j that maximizes it wins. Example: grays {10,10,200} at j = 10 give 2 × 1 × (10
            // − 200)² = 72200, then the loop stops, so the threshold is 10 and only 200 turns
            // white.
            float var_between_classes = w_0 * w_1
                    * mean_diff
                    * mean_diff;

            // Tracks the smallest between-class value only for the printed message; the returned
            // threshold does not depend on it.
            if (var_between_classes < min_var_within_classes) {
                min_var_within_classes = var_between_classes;
            }
            if (var_between_classes > max_var_between_classes) {
                threshold = j;
                max_var_between_classes = var_between_classes;
            }
        }
        System.out.println("Minimum mixed variance: "
                + min_var_within_classes);
        System.out.println("Threshold: " + threshold);
        return threshold;
    }

    /**
     * create the hisogram of a image by its grayscale array
     *
     * @param grays
     * @return the histogram
     */
    private static Hashtable<Integer, Integer> makeHistogram(int grays[]) {
        // Counts how often each distinct gray value occurs, keyed by that value.
        int Num = Array.getLength(grays);
        /* construct a hashtable */
        Hashtable<Integer, Integer> m_histogram = new Hashtable<>();

        for (int i = 0; i < Num; i++) {
            if (m_histogram.containsKey(grays[i])) {
                m_histogram.put(grays[i],
                        (Integer) m_histogram.get(Integer.valueOf(grays[i])) + 1);
            } else {
                m_histogram.put(grays[i], 1);
            }
        }
        return m_histogram;
    }

    /**
     * 图像模糊后显示
     * 优:细节较清晰
     * 劣:不适用于渐变太快输出结果也会很差
     *
     * @param src 位图
     */
    public static Bitmap PointSpread(Bitmap src) {
        int mono; // Mid tone
        int threshold; // in the threshold matrix
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        Bitmap dst;
        int x, y;
        int index = 0;
        for (y = 0; y < height; y++) {
            for (x = 0; x < width; x++) {
                // Reads only the red channel rather than the weighted luminance, then scales it to
                // 0..63 for the table lookup.
                mono = (src.getPixel(x, y) & 0xff0000) >> 16;
                mono >>= 2;
                threshold = PointSpread[x & 7][y & 7];
                if (mono > threshold) {
                    pixels[index++] = 0xffffffff;
                } else
                    pixels[index++] = 0xff000000;
            }
        }
        dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        dst.setPixels(pixels, 0, width, 0, 0, width, height);
        return dst;
    }

    private static byte[][] PointSpread = {
            {34, 48, 40, 32, 29, 15, 23, 31},  /* 8x8 point spread dithering  */
            {42, 58, 56, 53, 21, 5, 7, 10},    /* pattern.                    */
            {50, 62, 61, 45, 13, 1, 2, 18},    /* Each input pixel is scaled  */
            {38, 46, 54, 37, 25, 17, 9, 26},   /* to the 0..63 range before   */
            {28, 14, 22, 30, 35, 49, 41, 33},  /* looking in this table   to  */
            {20, 4, 6, 11, 43, 59, 57, 52},    /* determine the action.       */
            {12, 0, 3, 19, 51, 63, 60, 44},
            {24, 16, 8, 27, 39, 47, 55, 36}};

    /**
     * Get the point of the print pixel
     *
     * @param pixel
     * @return 0 - 255
     */
    private static int isPrintPoint(int pixel) {
        int r = (pixel & 0xff0000) >> 16;
        int g = (pixel & 0xff00) >> 8;
        int b = pixel & 0xff;
        // The weights sum to 1, so the result stays within 0..255; the cast truncates and alpha is
        // ignored.
        return (int) (0.3 * r + 0.59 * g + 0.11 * b);
    }

    /**
     * Gray scale processing
     *
     * @param src
     * @return
     */
    public static Bitmap ToGrayscale(Bitmap src) {
        int width, height;
        height = src.getHeight();
        width = src.getWidth();

        // RGB_565 has no alpha channel, so the result carries no transparency; the zero-saturation
        // color matrix turns every drawn color into gray.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(src, 0, 0, paint);

        return bitmap;
    }

}
