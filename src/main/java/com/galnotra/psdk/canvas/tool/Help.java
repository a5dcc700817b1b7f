/*
 * Builds a square QR code bitmap from text. createQrCode turns the CorrectLevel string into a
 * ZXing error-correction hint and encodes the content. deleteWhite then cuts the blank border
 * away, Helpers.bitMatrix2Bitmap turns the trimmed matrix into a Bitmap, and the bitmap is scaled
 * back to the requested width.
 */
package com.galnotra.psdk.canvas.tool;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.galnotra.psdk.canvas.mark.CorrectLevel;
import com.galnotra.psdk.canvas.opts.Helpers;

import java.util.Hashtable;

public class Help {

    public static Bitmap createQrCode(String content, int width, CorrectLevel correctLevel) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // If the level string is not one of H, Q, M or L, no error-correction hint is set and
        // QRCodeWriter uses its own default.
        switch (correctLevel.getLevel()){
            case "H":
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                break;
            case "Q":
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
                break;
            case "M":
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                break;
            case "L":
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                break;
        }

        QRCodeWriter writer = new QRCodeWriter();
        // The matrix is requested at width by width, but trimming makes it smaller, so the later
        // rescale is what brings the final image back to width pixels on each side.
        BitMatrix matrix = deleteWhite(writer.encode(content, BarcodeFormat.QR_CODE, width, width, hints));
        Bitmap bitmap = Helpers.bitMatrix2Bitmap(matrix);
        // Scaling with filtering on smooths the module edges when the trimmed size does not divide
        // evenly into width.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);

        return bitmap;
    }

    /**
     * 去除周边空白
     * @param matrix bit matrix
     * @return bit matrix
     */
    public static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height of the area holding set bits,
        // and only that area is copied.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resbit = new BitMatrix(resWidth, resHeight);
        resbit.clear();
        for(int i = 0; i < resWidth; i++) {
            for(int j = 0; j < resHeight; j++) {
                // Shifts each target coordinate by the rectangle's left and top, so the code's
                // top-left module lands at (0, 0).
                if (matrix.get(i + rec[0], j + rec[1]))
                    resbit.set(i, j);
            }
        }

        return resbit;
    }

}
