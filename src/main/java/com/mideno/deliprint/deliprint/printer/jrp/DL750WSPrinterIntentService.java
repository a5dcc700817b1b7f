/*
 * Prints an image file on the DL750WS through the JRP printer SDK. The file is decoded and scaled
 * to the label size at 8 dots per millimetre. The image is optionally grayscaled and dithered,
 * depending on the cached print mode. Size, gap, density, speed and clear commands are then sent
 * before the bitmap and the print call. The return code decides between a success toast with
 * analytics and a failure toast that stops the service.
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

public class DL750WSPrinterIntentService extends BasePrintIntentService {


    public DL750WSPrinterIntentService() {
        super("DL750WSPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // One millimetre is taken off each label side before scaling. For example, a 40 mm label
        // and a 400 px wide image give 8 × 39 / 400 = 0.78, so the result is 312 px wide.
        float labelWidth = printParameters.getLabelWidth() - 1;
        float labelHeight = printParameters.getLabelHeight() - 1;
        // 8 dots per millimetre
        float x = 8.0F * labelWidth / width;
        float y = 8.0F * labelHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(x, y);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        final ACache aCache = ACache.get(this);
        String print_mode = aCache.getAsString("acache_print_mode");
        bitmap = BitmapUtil.compressImage(bitmap);
        Bitmap newBitmap;
        // A missing or empty cached mode counts as high mode. High mode converts to gray and then
        // applies Floyd dithering, while any other mode sends the compressed bitmap as is.
        if (TextUtils.isEmpty(print_mode) || (!TextUtils.isEmpty(print_mode) && print_mode.equals("acache_print_mode_high"))) {
            newBitmap = BitmapFlex.bitmap2Gray(bitmap);
            newBitmap = BitmapFlex.convertGreyImgByFloyd(newBitmap);
        } else {
            newBitmap = bitmap;
        }

        int pageCount = printParameters.getPrintNum();

        // Sequential jobs print a single page, overriding getPrintNum.
        if (printParameters.isSeq()) {
            pageCount = 1;
        }
        int id = 0;
        try {
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetSize(printParameters.getLabelWidth(), printParameters.getLabelHeight());
            Log.e("code", printParameters.getPaperType().getCode() + "");
            // Paper types are compared by code. Serial paper gets gap (0, 0) and label paper gets
            // gap (3, 0). Any other type sends no gap command at all.
            if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(0, 0);
            } else if (printParameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(3, 0);
            }
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetDensity(printParameters.getDensity());
            // Print speed is fixed at 5, regardless of the parameters.
            PrinterPortManager.getJrpPrinterSdk().Tspl_SetSpeed(5);
            PrinterPortManager.getJrpPrinterSdk().Tspl_Cls();
            PrinterPortManager.getJrpPrinterSdk().Vtr_SetBitmap(newBitmap, 0, 0, true);
            // Tspl_Print's return code becomes id. An exception anywhere in the sequence sets id
            // to -1, so a partial command run counts as failure.
            id = PrinterPortManager.getJrpPrinterSdk().Tspl_Print(pageCount, 1);
        } catch (Exception e) {
            id = -1;
            e.printStackTrace();
        }
        // Only a 0 code counts as success. The analytics model key uses DL_720W's prefix.
        if (id == 0) {
            Log.e("750ws", "发送成功");
            HashMap<String, String> map = new HashMap<>();
            map.put("model", PrinterType.DL_720W.getPrefix());
            if (statusListener != null) {
                statusListener.onToastShowMsg("发送成功");
            }
            map.put("type", printParameters.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } else {
            Log.e("750ws", "发送失败");
            if (statusListener != null) {
                statusListener.onToastShowMsg("750ws发送失败");
            }
            // On failure the service stops itself after the toast. The success path does not call
            // stopSelf.
            stopSelf();
        }
    }

}
