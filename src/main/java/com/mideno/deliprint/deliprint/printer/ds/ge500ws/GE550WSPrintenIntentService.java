/*
 * Prints the image at the job's file path on the IntentService worker thread. It scales the bitmap
 * to the label size and compresses it. It then dithers it to greyscale unless the cached print
 * mode says otherwise, and sends it as a TSPL label over PrinterManager's current connection, once
 * per copy. Each copy reports to the shared static listener and, on success, to analytics. A
 * failed copy ends the loop.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge500ws;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.sybero.sdk.command.sender.TSPL;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;

import flying.util.BitmapUtil;

import java.util.HashMap;

import timber.log.Timber;

public class GE550WSPrintenIntentService extends BasePrintIntentService {

    public GE550WSPrintenIntentService() {
        super("GE550WSPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        // decodeFile returns null when the file cannot be decoded. The getHeight call would then
        // throw, and onHandleIntent reports that as a failure.
        Bitmap bitmap = BitmapFactory.decodeFile(parameters.getFilePath());
        // 缩放比例
        int bHeight = bitmap.getHeight();
        int bWidth = bitmap.getWidth();
        // The target size in pixels is the label size multiplied by 8. Example: a label width of
        // 40 and a 640-pixel bitmap give 320 / 640 = 0.5.
        float scaleWidth = parameters.getLabelWidth() * 8.0F / bWidth;
        float scaleHeight = parameters.getLabelHeight() * 8.0F / bHeight;
        //强制进行缩放
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept.
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);

        String status = ACache.get(this).getAsString("acache_print_mode");
        Bitmap gsBmp = BitmapUtil.compressImage(resizeBmp);

        // Dithering runs when no mode is cached or the mode is acache_print_mode_high. Any other
        // value prints the compressed bitmap as it is.
        if (TextUtils.isEmpty(status) || (!TextUtils.isEmpty(status) && status.equals("acache_print_mode_high"))) {
            gsBmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(gsBmp));
        }

        // A sequence job prints one pass whatever the copy count. A count of zero or less prints
        // nothing and reports nothing.
        int num = parameters.getPrintNum();
        if (parameters.isSeq()) {
            num = 1;
        }
        for (int i = 0; i < num; i++) {
            // A new TSPL wraps the current pipe for each copy, so a connection must already be
            // open.
            TSPL tspl = new TSPL(PrinterManager.getInstance().getConnection());
            tspl.setGray(175);
            tspl.setLabelStart();
            tspl.setPrintConcentration(parameters.getDensity());
            // The label size is set to the bitmap's pixel size after scaling.
            tspl.setSize(gsBmp.getWidth(), gsBmp.getHeight());
            //3. 绘制位图
            int ret = tspl.printBitmap(0, 0, false, gsBmp);
            //4. 结束打印
            tspl.setLabelEnd();

            // Each successful copy shows its own toast and logs its own analytics event, so three
            // copies give three of each. The base onPrintSuccess is not used here.
            if (ret == 1) {
                Log.e("GE550WS", "GE550WS发送成功");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("model", PrinterType.GE500Ws.getPrefix());
                if (statusListener != null) statusListener.onToastShowMsg("发送成功");
                map.put("type", "" + parameters.isSeq());
                UMengCountUtils.complexUCount("successPrinterCount", map);
            } else {
                Log.e("GE550WS", "GE550WS发送失败");
                Timber.d("发送失败返回值：" + ret);
                if (statusListener != null) statusListener.onToastShowMsg("发送失败");
                // stopSelf does not leave the loop by itself; the remaining copies are skipped
                // here.
                stopSelf();
                break;
            }
            // Pauses 200 ms after every successful copy, including the last.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
