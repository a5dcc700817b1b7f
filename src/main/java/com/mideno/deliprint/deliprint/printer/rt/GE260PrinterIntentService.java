/*
 * Prints a saved image on the RTSDK printer. The image is decoded, stretched to the label size and
 * dithered unless another print mode is stored. Heat density, copy count, paper type and feed
 * length are then set on the RTSDK singleton before the bitmap is sent. These settings live on the
 * shared SDK object, so a value one job does not overwrite stays from the previous job. Success is
 * reported and counted; failure is reported and stops the service.
 */
package com.mideno.deliprint.deliprint.printer.rt;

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
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.rt.sdk.RTSDK;

import flying.util.BitmapUtil;

import java.util.HashMap;

import timber.log.Timber;

public class GE260PrinterIntentService extends BasePrintIntentService {

    public GE260PrinterIntentService() {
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

        // The target is (label size − 1) × 8 pixels per side, with each axis scaled separately.
        // For example, a 50 × 40 label gives 392 × 312, stretching the image to fit.
        float labelWidth = (printParameters.getLabelWidth()-1)*8;
        float labelHeight = (printParameters.getLabelHeight()-1)*8;

        float scaleWidth = labelWidth / bitmapWidth;
        float scaleHeight = labelHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        String printMode =  ACache.get(this).getAsString("acache_print_mode");
        Bitmap bitmapData =   BitmapUtil.compressImage(bitmap);
        // This reduces to "mode unset or high": dithered greyscale is the default, and any other
        // stored mode skips it.
        if (TextUtils.isEmpty(printMode) || ! TextUtils.isEmpty(printMode) && printMode.equals("acache_print_mode_high"))
            bitmapData =   BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmapData));

        int printNum = printParameters.getPrintNum();
        if (printParameters.isSeq())
            printNum = 1;
        Log.e("getPaperType",""+printParameters.getPaperType().getCode());
        Log.e("getPaperType",""+printParameters.getLabelWidth());
        Log.e("getPaperType",""+printParameters.getLabelHeight());

        // Density maps to three heat levels: 1–4 gives "40,40", 5–9 gives "60,60" and 10–15 gives
        // "85,85". Zero, negative values and values above 15 match no branch, so the previous
        // density stays in force.
        if(printParameters.getDensity() >0 && printParameters.getDensity()<5){
            RTSDK.getInstance().setHeatDensity("40,40");
        }else if(printParameters.getDensity() >=5 && printParameters.getDensity()<10){
            RTSDK.getInstance().setHeatDensity("60,60");
        }else if(printParameters.getDensity() >=10 && printParameters.getDensity()<=15){
            RTSDK.getInstance().setHeatDensity("85,85");
        }
        // Uses printNum, so a sequential job prints once.
        RTSDK.getInstance().getConfig().getCommonSetting().setPrintTimes(printNum);
        // Paper types are compared by code. Serial paper sets SDK type 0 with a feed length of 5.
        // Label paper sets type 1 and black-mark paper type 2, both with no feed. Any other type
        // leaves both settings unchanged. GE260Product.print refuses black-mark paper before
        // starting this service, so that path never reaches the type 2 branch.
        if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            RTSDK.getInstance().setPaperType(0);
            RTSDK.getInstance().getConfig().getCommonSetting().setPaperFeedLength(5);
        }else if(printParameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()){
            RTSDK.getInstance().setPaperType(1);
            RTSDK.getInstance().getConfig().getCommonSetting().setPaperFeedLength(0);
        }else if(printParameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()){
            RTSDK.getInstance().setPaperType(2);
            RTSDK.getInstance().getConfig().getCommonSetting().setPaperFeedLength(0);
        }

        // 发送位图
        boolean printResult = RTSDK.getInstance().printBitmap(bitmapData);
        // Only a failed send stops the service here. A successful one reports and records the
        // model prefix and sequential flag.
        if (printResult) {
            Log.e("GE260","发送成功");
            HashMap<String,String> map = new HashMap<>();
            map.put("model",PrinterType.DL_GE260.getPrefix());
            if (statusListener != null)
                statusListener.onToastShowMsg("发送成功");
            map.put("type",""+printParameters.isSeq());
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } else{
            Log.e("GE260","发送失败");
            Timber.d("发送失败返回值：" + printResult);
            if (statusListener != null)
                statusListener.onToastShowMsg("发送失败");
            stopSelf();
        }
    }

}
