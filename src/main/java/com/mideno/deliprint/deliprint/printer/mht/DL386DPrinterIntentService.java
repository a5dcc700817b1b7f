/*
 * Prints a saved image file as a TSPL job. It decodes the file, stretches it to the label size,
 * converts it to dithered greyscale unless another print mode is stored, and builds canvas,
 * direction, density, bitmap and copy-count commands. The commands go to the shared
 * PrinterInstance as one byte array. On success the listener is told and the job is counted for
 * analytics. On failure the listener is told and the service stops itself.
 */
package com.mideno.deliprint.deliprint.printer.mht;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.galmedex.printersdk.PrinterInstance;
import com.galmedex.printersdk.TsplCommand;

import flying.util.BitmapUtil;

import java.util.HashMap;

import timber.log.Timber;

public class DL386DPrinterIntentService extends BasePrintIntentService {

    public DL386DPrinterIntentService() {
        super("DL386DPrinterIntentService");
    }
    @Override
    public void printImg(PrintParameters printParameters) {
        // 位图数据
        Bitmap bitmap =  BitmapFactory.decodeFile(printParameters.getFilePath());

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        float bitmapWidth = w;
        float bitmapHeight = h;

        // The target size is (label size − 1) × 8 pixels per side. For example, a 40 × 30 label
        // gives 312 × 232.
        float labelWidth = (printParameters.getLabelWidth()-1)*8;
        float labelHeight = (printParameters.getLabelHeight()-1)*8;

        // Width and height are scaled separately, so the image is stretched to fill the target and
        // its aspect ratio is not kept. For example, a 624 × 300 image scales by 0.5 and about
        // 0.77.
        float scaleWidth = labelWidth / bitmapWidth;
        float scaleHeight = labelHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        String printMode =  ACache.get(this).getAsString("acache_print_mode");
        Bitmap bitmapData =   BitmapUtil.compressImage(bitmap);
        // Since && binds tighter than ||, this comes down to "mode unset or high". Dithering is
        // therefore the default, and any other stored mode prints the compressed image as it is.
        if (TextUtils.isEmpty(printMode) || ! TextUtils.isEmpty(printMode) && printMode.equals("acache_print_mode_high")) {
            bitmapData =   BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmapData));
        }

        int printNum = printParameters.getPrintNum();
        // A sequential job prints a single copy whatever getPrintNum says.
        if (printParameters.isSeq())
            printNum = 1;

        TsplCommand tsplCommand = new TsplCommand();
        // 清除画布
        tsplCommand.clearCanvas();
        // 初始化画布
        tsplCommand.initCanvas(printParameters.getLabelWidth(), printParameters.getLabelHeight());
        //设置方向
        tsplCommand.setDirection(0);
        // 设置浓度
        tsplCommand.setDensity(printParameters.getDensity());
        // 打印位图
        // x 位图的x坐标
        // y 位图的y坐标
        // Bitmap 位图数据
        tsplCommand.setBitmap(printParameters.getHandfulAdjustX386D()*8, printParameters.getHandfulAdjustY386D()*8, bitmapData);
        // 打印份数
        tsplCommand.setPrintNumber(printNum);
        // 发送指令集
        boolean printResult = PrinterInstance.getInstance().sendBytes(tsplCommand.getCommand());
        // Only the failure branch stops the service. Success just reports and records the model
        // prefix and sequential flag.
        if (printResult) {
            Log.e("386D","发送成功");
            HashMap<String,String> map = new HashMap<>();
            map.put("model",PrinterType.DL_386.getPrefix());
            if (statusListener != null)
                statusListener.onToastShowMsg("发送成功");
            map.put("type",""+printParameters.isSeq());
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } else{
            Log.e("386D","发送失败");
            Timber.d("发送失败返回值：" + printResult);
            if (statusListener != null)
                statusListener.onToastShowMsg("发送失败");
            stopSelf();
        }
    }

}
