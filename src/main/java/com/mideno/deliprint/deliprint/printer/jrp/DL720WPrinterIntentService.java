/*
 * Prints one image file on the label printer through the shared SDK from PrinterPortManager.
 * printImg scales the decoded bitmap to the label size and, depending on the cached print mode,
 * may convert it to grey and dither it. It then sends the size, gap, density, speed, clear, bitmap
 * and print commands in that order. A zero result reports success to the status listener and to
 * analytics; any other result, or an exception, reports failure and stops the service.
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

public class DL720WPrinterIntentService extends BasePrintIntentService {

    public DL720WPrinterIntentService() {
        super("DL720WPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        {
            Bitmap mBitmap;
            mBitmap = BitmapFactory.decodeFile(parameters.getFilePath());


            //原图宽高
            int h = mBitmap.getHeight();
            int w = mBitmap.getWidth();


            //计算宽高缩放率
            float scaleWidth = ((float) 8 * (parameters.getLabelWidth() - 1)) / w;
            float scaleHeight = ((float) 8 * (parameters.getLabelHeight() - 1)) / h;
            //缩放图片动作
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
            String printLevel = ACache.get(DL720WPrinterIntentService.this).getAsString("acache_print_mode");
            mBitmap = BitmapUtil.compressImage(mBitmap);
            // The grey and dither step runs when no mode is cached or the mode is
            // acache_print_mode_high; any other stored value prints the scaled, compressed bitmap
            // as it is.
            if (TextUtils.isEmpty(printLevel) || (!TextUtils.isEmpty(printLevel) && printLevel.equals("acache_print_mode_high"))) {
                Bitmap bitmap2 = BitmapFlex.bitmap2Gray(mBitmap);
                mBitmap = BitmapFlex.convertGreyImgByFloyd(bitmap2);
            }

            int state = 0;//打印结果

            int count = parameters.getPrintNum();
            // Sequential jobs send a copy count of 1 regardless of getPrintNum.
            if (parameters.isSeq()) {
                count = 1;
            }

            try {
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetSize(parameters.getLabelWidth(), parameters.getLabelHeight());//设置纸张大小
                Log.e("code", "" + parameters.getPaperType().getCode());
                // Continuous paper uses a gap of 0; every other paper type uses 3.
                if (parameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
                    PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(0, 0);//设置间隙大小//连续纸
                } else {
                    PrinterPortManager.getJrpPrinterSdk().Tspl_SetGap(3, 0);//设置间隙大小//标签纸
                }
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetDensity(parameters.getDensity());//设置浓度
                PrinterPortManager.getJrpPrinterSdk().Tspl_SetSpeed(5);//速度
                // The buffer is cleared right before the bitmap is placed at origin 0,0, and
                // Tspl_Print then prints count copies.
                PrinterPortManager.getJrpPrinterSdk().Tspl_Cls();//清除缓存区
                PrinterPortManager.getJrpPrinterSdk().Vtr_SetBitmap(mBitmap, 0, 0, true);
                state = PrinterPortManager.getJrpPrinterSdk().Tspl_Print(count, 1);//打印
            } catch (Exception e) {
                e.printStackTrace();
                // Any SDK exception is treated like a non-zero print result.
                state = -1;
            }
            if (state == 0) {
                Log.e("720NEW", "发送成功");
                HashMap<String, String> map = new HashMap<>();
                map.put("model", PrinterType.DL_720W.getPrefix());
                if (statusListener != null) {
                    statusListener.onToastShowMsg("发送成功");
                }

                map.put("type", parameters.isSeq() + "");
                UMengCountUtils.complexUCount("successPrinterCount", map);
            } else {
                Log.e("720NEW", "发送失败");
                if (statusListener != null) {
                    statusListener.onToastShowMsg("发送失败");
                }

                // Only the failure path stops the service.
                stopSelf();
            }
        }
    }

}
