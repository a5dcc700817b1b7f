package com.mideno.deliprint.deliprint.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Barcode and 2D code bitmaps (zxing). Bars and modules are Color.BLACK on Color.WHITE.
 */
public class CodeUtil {
    /** Human-readable line of a barcode: 0 below the bars, 1 above, anything else none. */
    private static final int TEXT_BOTTOM = 0;
    private static final int TEXT_TOP = 1;
    private static final float TEXT_SIZE = 12f;

    /**
     * Appends the GS1 check digit (EAN-8, EAN-13, UPC-A, ITF-14): digits weigh 3 and 1 in turn,
     * starting with 3 at the right end, and the check digit brings the sum to a multiple of 10.
     */
    public static String getEAN13(String code) throws FormatException {
        if (code == null || code.isEmpty()) {
            throw FormatException.getFormatInstance();
        }
        int sum = 0;
        int weight = 3;
        for (int i = code.length() - 1; i >= 0; i--) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                throw FormatException.getFormatInstance();
            }
            sum += (c - '0') * weight;
            weight = 4 - weight;
        }
        return code + (10 - sum % 10) % 10;
    }

    public static Bitmap createBarcode(String content, int width, int height, int textPosition, BarcodeFormat format) {
        return createBarcode(content, width, height, textPosition, format, false, 1.0, false);
    }

    /**
     * The bitmap is height pixels high, text line included, and at least width wide. The text is
     * TEXT_SIZE dp high, TEXT_SIZE px for old templates and TEXT_SIZE px times scale for old-net
     * ones, matching how those templates size the barcode itself. Returns null when zxing cannot
     * encode the content.
     */
    public static Bitmap createBarcode(String content, int width, int height, int textPosition, BarcodeFormat format,
                                       boolean isOld, double scale, boolean isOldNet) {
        float textSize;
        if (isOldNet) {
            textSize = (float) (TEXT_SIZE * scale);
        } else if (isOld) {
            textSize = TEXT_SIZE;
        } else {
            textSize = TEXT_SIZE * Resources.getSystem().getDisplayMetrics().density;
        }
        boolean showText = textPosition == TEXT_BOTTOM || textPosition == TEXT_TOP;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int textHeight = showText ? (int) Math.ceil(textSize * 1.25f) : 0;
        int barTop = textPosition == TEXT_TOP ? textHeight : 0;

        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, Math.max(1, height - textHeight));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), Math.max(height, matrix.getHeight() + textHeight),
                Bitmap.Config.ARGB_8888);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    pixels[(y + barTop) * bitmap.getWidth() + x] = Color.BLACK;
                }
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (showText) {
            float baseline = textPosition == TEXT_TOP ? textSize : bitmap.getHeight() - textSize * 0.25f;
            new Canvas(bitmap).drawText(content, bitmap.getWidth() / 2f, baseline, paint);
        }
        return bitmap;
    }

    /**
     * QR code, Data Matrix or PDF417 of the content (UTF-8), scaled into width x height.
     * Returns null when zxing cannot encode the content.
     */
    public static Bitmap createQRcodeImage(String content, int width, int height, BarcodeFormat format) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        if (format == BarcodeFormat.DATA_MATRIX) {
            // zxing's Data Matrix takes ISO-8859-1 text only: hand it the UTF-8 bytes one per char
            content = new String(content.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
