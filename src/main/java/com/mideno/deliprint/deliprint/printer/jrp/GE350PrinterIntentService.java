/*
 * Sends a label image to the printer through the shared JRP SDK. The file is decoded, stretched to
 * the label's pixel size and, in the default or high print mode, converted to grayscale and
 * dithered with Floyd–Steinberg. TSPL settings follow, then the bitmap is drawn and printed. A
 * print result of 0 gives a success toast and an analytics event. A nonzero result or any
 * exception gives a failure toast and stops the service.
 */
package com.mideno.deliprint.deliprint.printer.jrp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import flying.util.BitmapUtil;

import java.util.HashMap;

public class GE350PrinterIntentService   extends BasePrintIntentService {

    public GE350PrinterIntentService() {
        super("GE350PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParams) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParams.getFilePath());
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // The pixel size is (label size − 1) × 8 on each axis. For a 50×40 label and a 400×400
        // image the targets are 392 and 312, so the scales are 0.98 and 0.78; the image is
        // distorted rather than letterboxed.
        float width = ((float) (printParams.getLabelWidth() - 1)) * 8.0f;
        float height = ((float) (printParams.getLabelHeight() - 1)) * 8.0f;
        float scaleWidth = width / ((float) bitmapWidth);
        float scaleHeight = height / ((float) bitmapHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        String str_print_mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap bitmap_compressImage = BitmapUtil.compressImage(bitmap);
        // An empty stored mode is treated like high mode; only a stored value other than
        // acache_print_mode_high skips grayscale and dithering.
        if (TextUtils.isEmpty(str_print_mode) || (!TextUtils.isEmpty(str_print_mode) && str_print_mode.equals("acache_print_mode_high"))) {
            bitmap_compressImage = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap_compressImage));
        }
        int printNum = printParams.getPrintNum();
        // For sequence printing the copy count is forced to 1.
        if (printParams.isSeq()) {
            printNum = 1;//序列打印
        }
        int printResult = 0;
        try {
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetSize(printParams.getLabelWidth(), printParams.getLabelHeight());
            Log.e("code",""+printParams.getPaperType().getCode());
            // Paper types are compared by code: serial paper prints with gap 0, all others with
            // gap 3.
            if (printParams.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(0, 0);
            } else {
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(3, 0);
            }
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetDensity(printParams.getDensity());
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetSpeed(5);
            // The buffer is cleared before the bitmap is drawn, so it holds only this image when
            // printed.
            PrinterPortManager.getJrpPrinterSdk().Tspl_Cls();
            PrinterPortManager.getJrpPrinterSdk().Vtr_SetBitmap(bitmap_compressImage, 0, 0, true);
             printResult = PrinterPortManager.getJrpPrinterSdk().Tspl_Print(printNum, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from any SDK call counts as failure, just like a nonzero print result.
            printResult = -1;
        }

        if (printResult == 0) {
            Log.e("GE350", "发送成功");
            HashMap map = new HashMap();
            // The analytics model field is the DL_720W prefix; the type field is the sequence flag
            // as text.
            map.put("model", PrinterType.DL_720W.getPrefix());
            if (null != statusListener) statusListener.onToastShowMsg("发送成功");
            map.put("type", printParams.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } else {
            Log.e("GE350", "发送失败");
            if (null != statusListener) statusListener.onToastShowMsg("发送失败");
            // Only failed jobs stop the service here.
            stopSelf();
        }
    }
}
