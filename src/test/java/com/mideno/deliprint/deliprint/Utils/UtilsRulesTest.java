/*
 * Checks rules of the utilities under Robolectric: an ACache entry expiring after its save time,
 * two image steps that leave only black and white, EAN check digits with a ZXing scan of the drawn
 * code, and a matrix scaled for saving that scales back.
 */
package com.mideno.deliprint.deliprint.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void cacheEntryWithSaveTimeIsGoneAfterIt() throws Exception {
        // The third argument gives frist_run a save time, and the 1100 ms sleep below outlasts it.
        // user_name is put without one and must still be there afterwards.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("frist_run", "false", 1);
        cache.put("user_name", "13800000000");
        assertEquals("false", cache.getAsString("frist_run"));

        Thread.sleep(1100);
        assertNull(cache.getAsString("frist_run"));
        assertEquals("13800000000", ACache.get(RuntimeEnvironment.getApplication()).getAsString("user_name"));
    }

    @Test
    public void printImageStepsLeaveBlackAndWhiteOfTheSameSize() {
        Bitmap label = Bitmap.createBitmap(64, 24, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 24; y++) {
                // a grey ramp over a red and a half-transparent band
                int grey = x * 4;
                label.setPixel(x, y, y < 8 ? Color.rgb(grey, grey, grey) : y < 16 ? Color.RED : Color.argb(grey, 0, 0, 0));
            }
        }
        // Both routes (grey then Floyd dithering, and the fixed threshold) must keep 64 x 24 and
        // leave only pure black and pure white. The ramp runs from 0 at x = 0 to 252 at x = 63,
        // and both colours are expected.
        for (Bitmap out : new Bitmap[]{BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(label)),
                BitmapFlex.fixedBinaryBmp(label)}) {
            assertEquals(64, out.getWidth());
            assertEquals(24, out.getHeight());
            int black = 0;
            int white = 0;
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 24; y++) {
                    int pixel = out.getPixel(x, y);
                    assertTrue(pixel == Color.BLACK || pixel == Color.WHITE);
                    if (pixel == Color.BLACK) black++; else white++;
                }
            }
            assertTrue(black > 0 && white > 0);
        }
    }

    @Test
    public void ean13GetsItsCheckDigitAndScansBack() throws Exception {
        // The check digit follows the EAN weights 1 and 3. For 400638133393 the sum is 20 + 3 × 23
        // = 89, so the digit is 1. For the seven digits of 9638507 the weights start at 3 and sum
        // to 86, so the digit is 4.
        assertEquals("4006381333931", CodeUtil.getEAN13("400638133393"));
        assertEquals("96385074", CodeUtil.getEAN13("9638507"));

        Bitmap barcode = CodeUtil.createBarcode(CodeUtil.getEAN13("400638133393"), 300, 80, 0, BarcodeFormat.EAN_13);
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // Decoding the drawn bars with ZXing checks the picture itself, not just the string behind
        // it.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels))));
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
        assertEquals("4006381333931", result.getText());
        // The height stays as requested; the width is not checked.
        assertEquals(80, barcode.getHeight());
    }

    @Test
    public void aRotatedStickerScaledForSavingScalesBackWhenLoaded() {
        Matrix rotated = new Matrix();
        rotated.setRotate(30);
        rotated.postTranslate(100, 40);
        float[] values = new float[9];
        rotated.getValues(values);
        // A copy goes in, so values stays the expected matrix. Scaling by 2 for saving and back by
        // 2 on loading must return it within 1e-5.
        float[] saved = MatrixUtils.matrixToscaleTwo(values.clone(), 2);
        assertArrayEquals(values, MatrixUtils.matrixToscale(saved, 2), 1e-5f);
    }
}
