/*
 * Prepares a label image and prints it on a DL-886 through static HPRTPrinterHelper calls,
 * reporting progress as text through printCallback. The bitmap is scaled to the label size, run
 * through ImageProcessor and optionally converted to high mode. The helper is then called in a
 * fixed order, with a status check after the first call that stops the service on -1 or a lost
 * connection. A positive result from the bitmap call counts as success and is tracked; otherwise
 * the service stops itself.
 */
package com.mideno.deliprint.deliprint.printer.dl886;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACacheUtils;
import com.mideno.deliprint.deliprint.Utils.BitmapUtils;
import com.mideno.deliprint.deliprint.Utils.EventTracker;
import com.mideno.deliprint.deliprint.printer.PrinterManager;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import java.util.HashMap;

import debug.log.DebugLog;
import flying.image.ImageProcessor;
import tspl.HPRTPrinterHelper;

public class DL886PrinterIntentService extends BasePrintIntentService {

    public DL886PrinterIntentService() {
        super("DL886PrinterIntentService");
    }

    @Override
    protected void printImg(PrintParameters parameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(parameters.getFilePath());
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The target is (labelWidth − 1)·8 by (labelHeight − 1)·8 pixels, so a 40×30 label makes
        // the bitmap 312×232.
        float w = (parameters.getLabelWidth() - 1) * 8f / width;
        float h = (parameters.getLabelHeight() - 1) * 8f / height;
        Matrix matrix = new Matrix();
        matrix.postScale(w, h);
        bitmap = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        String printMode = ACacheUtils.get(this).getString("acache_print_mode");

        Bitmap mBitmap = ImageProcessor.process(bitmap);
        // High mode applies when no mode is cached or the cached value is acache_print_mode_high;
        // any other value keeps only the ImageProcessor output.
        if (TextUtils.isEmpty(printMode)||!TextUtils.isEmpty(printMode)&&printMode.equals("acache_print_mode_high")) {
            mBitmap = BitmapUtils.toHighModeBitmap(BitmapUtils.preprocess(mBitmap));
        }

        int another = parameters.getPrintNum();

        int temp = 0;
        try {
            int status = HPRTPrinterHelper.a(parameters.getLabelWidth() + "",
                    parameters.getLabelHeight() + "");
            if(status==-1 || !PrinterManager.isConnected()){
                if (printCallback != null) {
                    printCallback.onMessage("打印机断开连接");
                }
                stopSelf();
                return;
            }
            HPRTPrinterHelper.a();
            HPRTPrinterHelper.a(parameters.getDensity() + "");
            // Multi-column jobs and connected models whose name starts with DL-886AW pass 0 as the
            // second argument; all others pass 10.
            boolean multi = parameters.isMultiColumn() || PrinterManager.getConnectedPrinter().getModelName().startsWith("DL-886AW");
            temp = HPRTPrinterHelper.a(
                    "0",
                    multi ? "0" : "10",
                    mBitmap,
                    true,
                    true);
            int copies = parameters.isSeq() ? 1 : another;
            HPRTPrinterHelper.b(copies + "", "1");
            DebugLog.log("发送结果" + temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp > 0) {
            HashMap<String, String> eventMap=new HashMap<>();
            eventMap.put("model","DL-886");
            if (printCallback != null) {
                printCallback.onMessage("发送成功");
            }
            eventMap.put("type",parameters.isSeq()+"");
             EventTracker.track("successPrinterCount",eventMap);
        } else {
            DebugLog.log("发送失败返回值：" + temp);
            if (printCallback != null) {
                printCallback.onMessage("发送失败");
            }
            /**
             * 如果是发送失败， 就需要将intent service 结束 退出， 释放对应的资源
             */
            stopSelf();
        }


    }


}
