/*
 * Prepares label images for Jiabo printers. Both handleBitmap methods decode the file, scale it to
 * the label's printable size in dots and convert it to black and white; they differ only in dot
 * density. The stored print mode chooses between a fixed threshold and grayscale with Floyd
 * dithering.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import timber.log.Timber;

public class JiaBoPrinterIntentService extends BasePrintIntentService {


    public JiaBoPrinterIntentService() {
        super("佳博PrinterIntentService");
    }

    /**
     * Lets callers name the service, as BaseJiaBoProduct does from the printer type prefix.
     */
    public JiaBoPrinterIntentService(String name) {
        super(name);
    }

    /**
     * Scales to 8 dots per mm over the label size minus 1 mm; e.g. a 50 by 30 mm label becomes 392
     * by 232 dots.
     */
    protected Bitmap handleBitmap(PrintParameters parameters) {
        Timber.d(parameters.toString());
        Bitmap bmp = BitmapFactory.decodeFile(parameters.getFilePath());//图片路径
        int h=bmp.getHeight();
        int w=bmp.getWidth();
        Timber.d("handleBitmap, width:"+h+",height:"+w);

        String print_mode = ACache.get(this).getAsString("acache_print_mode");
        //照片分辨率太大了，压缩
        float scaleWidth =8.0f * (parameters.getLabelWidth() - 1)/ w;
        float scaleHeight = 8.0f * (parameters.getLabelHeight() - 1)/ h;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap printBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

        //优化画质，强制黑白灰
        if (!TextUtils.isEmpty(print_mode) && print_mode.equals("acache_print_mode_default")) {
            printBitmap = BitmapFlex.fixedBinaryBmp(printBitmap);
        } else {
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(printBitmap);
            printBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        }
        return printBitmap;
    }

    /**
     * Same pipeline at 12 dots per mm; the same 50 by 30 mm label becomes 588 by 348 dots.
     */
    protected Bitmap handleBitmap300(PrintParameters parameters) {
        Timber.d(parameters.toString());
        Bitmap bmp = BitmapFactory.decodeFile(parameters.getFilePath());//图片路径
        int h=bmp.getHeight();
        int w=bmp.getWidth();
        Timber.d("handleBitmap, width:"+h+",height:"+w);

        String print_mode = ACache.get(this).getAsString("acache_print_mode");
        //照片分辨率太大了，压缩
        float scaleWidth =12.0f * (parameters.getLabelWidth() - 1)/ w;
        float scaleHeight = 12.0f * (parameters.getLabelHeight() - 1)/ h;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap printBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

        //优化画质，强制黑白灰
        if (!TextUtils.isEmpty(print_mode) && print_mode.equals("acache_print_mode_default")) {
            printBitmap = BitmapFlex.fixedBinaryBmp(printBitmap);
        } else {
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(printBitmap);
            printBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        }
        return printBitmap;
    }

    @Override
    public void printImg(PrintParameters parameters) {
    }

}
