/*
 * Image helpers for printing: rescale a bitmap to a target size, and threshold it to one value per
 * pixel, which getCompressedBinaryzationBytes then packs eight pixels per byte, high bit first,
 * with each row padded to whole bytes. Overloads supply a threshold of 128 and no inversion.
 */
package com.gprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils
{
    /**
     * Resize the bitmap
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h)
    {
// 得到图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the result is exactly w by h and the aspect ratio changes
        // when the two factors differ; filtering is on.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);// 利用矩阵进行缩放不变形
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    private static byte[] getBinaryzationBytes(Bitmap originalBitmap)
    {
        return getBinaryzationBytes(originalBitmap, 128, false);
    }

    private static byte[] getBinaryzationBytes(Bitmap originalBitmap, boolean isNeedPolarization)
    {
        return getBinaryzationBytes(originalBitmap, 128, isNeedPolarization);
    }

    /**
     * One byte per pixel, 0 or 1, in row-major order; luminance at or above the threshold gives 1,
     * or 0 when isNeedPolarization inverts it. Unlike convertToBMW, a pixel equal to the threshold
     * counts as bright.
     */
    private static byte[] getBinaryzationBytes(Bitmap originalBitmap, int thresholding, boolean isNeedPolarization)
    {

        if (originalBitmap == null)
        {
            return null;
        }
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        byte[] bitmapByte = new byte[w * h];
        for (int i = 0; i < h; i++)
        {
            for (int j = 0; j < w; j++)
            {
                int color = originalBitmap.getPixel(j, i);

                // Alpha is masked off, so transparent pixels are judged by their color channels
                // alone.
                int red = ((color & 0x00FF0000) >> 16);
                int green = ((color & 0x0000FF00) >> 8);
                int blue = (color & 0x000000FF);
                color = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                if (isNeedPolarization)
                {
                    bitmapByte[i * w + j] = (byte) ((color >= thresholding) ? 0 : 1);
                } else
                {
                    bitmapByte[i * w + j] = (byte) ((color >= thresholding) ? 1 : 0);
                }
            }
        }
        return bitmapByte;
    }

    public static byte[] getCompressedBinaryzationBytes(Bitmap originalBitmap)
    {
        return getCompressedBinaryzationBytes(originalBitmap, 128, false);
    }

    public static byte[] getCompressedBinaryzationBytes(Bitmap originalBitmap, boolean isNeedPolarization)
    {
        return getCompressedBinaryzationBytes(originalBitmap, 128, isNeedPolarization);
    }

    public static byte[] getCompressedBinaryzationBytes(Bitmap originalBitmap, int thresholding, boolean isNeedPolarization)
    {

        if (originalBitmap == null)
        {
            return null;
        }
        int nWidth = originalBitmap.getWidth();
        int nHeight = originalBitmap.getHeight();
        // Ceiling division: width 100 gives 99 / 8 + 1 = 13 bytes per row.
        int nByteOfWidth = (nWidth - 1) / 8 + 1;
        byte[] data = new byte[nByteOfWidth * nHeight];
        byte[] binaryzationBytes = getBinaryzationBytes(originalBitmap, thresholding, isNeedPolarization);
        for (int i = 0; i < nHeight; i++)
            for (int j = 0; j < nByteOfWidth; j++)
            {
                byte packed = 0;
                for (int k = 0; k < 8; ++k)
                {
                    // Bits past the image width stay 0; with width 100 the last byte of each row
                    // uses only 4 bits.
                    if (j * 8 + k < nWidth)
                    {
                        packed |= ((binaryzationBytes[(i * nWidth) + (j * 8 + k)]) & 0x01) << (7 - k);
                    }
                }
                data[i * nByteOfWidth + j] = packed;
            }
        return data;
    }
}
