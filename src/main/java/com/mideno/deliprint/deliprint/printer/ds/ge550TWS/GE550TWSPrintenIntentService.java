/*
 * Prints a label image on the GE550TWS. The file is decoded, stretched to the label size and
 * optionally dithered, then sent as ZPL over the connection that PrinterManager holds. Each copy
 * is its own ZPL label job. A failed send stops the service and is reported through
 * statusListener.
 */
package com.mideno.deliprint.deliprint.printer.ds.ge550TWS;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.sybero.sdk.command.sender.ZPL;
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

public class GE550TWSPrintenIntentService extends BasePrintIntentService {

    public GE550TWSPrintenIntentService() {
        super("GE550TWSPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap imgBmp         = BitmapFactory.decodeFile(printParameters.getFilePath());
        int imgBmpHeight      = imgBmp.getHeight();
        int imgBmpWidth       = imgBmp.getWidth();
        // Target size is 12 pixels per label unit on each axis, so a 40 by 30 label gives 480 by
        // 360. A 960 by 720 image then gets a scale of 0.5 on both axes. The axes scale
        // independently, so the aspect ratio is not kept.
        float expectWidth = 12 * printParameters.getLabelWidth();
        float expectheight = 12 * printParameters.getLabelHeight();
        float wScale = expectWidth / imgBmpWidth;
        float hScale = expectheight / imgBmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        Bitmap bitmap2 = Bitmap.createBitmap(imgBmp, 0, 0, imgBmpWidth, imgBmpHeight, matrix, true);
        String printMode = ACache.get(this).getAsString("acache_print_mode");
        bitmap2= BitmapUtil.compressImage(bitmap2);
        // Dithering runs when no mode is cached or the cached mode is the high mode; any other
        // stored value sends the compressed image without grey conversion.
        if (TextUtils.isEmpty(printMode)||!TextUtils.isEmpty(printMode)&&printMode.equals("acache_print_mode_high")) {
            bitmap2 = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap2));
        }
        int printNum = printParameters.getPrintNum();
        // A sequence job sends exactly one copy; otherwise printNum copies are sent, and zero or a
        // negative count sends none.
        for (int i = 0; i < ((printParameters.isSeq()) ? 1 : printNum); i++) {
            ZPL zpl = new ZPL(PrinterManager.getInstance().getConnection());
            zpl.setGray(175);
            zpl.setLabelStart();
            // Density is doubled, so density 5 becomes darkness 10.
            zpl.setDarkness(2*printParameters.getDensity());
            // Label width and length are taken from the final processed bitmap rather than from
            // the computed target size.
            zpl.setLabelWidth(bitmap2.getWidth());
            zpl.setLabelLength(bitmap2.getHeight());
            int res=zpl.printBitmap(0, 0, bitmap2, 1);//打印
            zpl.setLabelEnd();
            // Only a return of 1 from printBitmap counts as sent. Success is reported for each
            // copy, both as a toast and as a counted event tagged with the model and the sequence
            // flag.
            if (res==1) {
                Log.e("GE550WS","GE550WS发送成功");
                HashMap<String, String> printSucMap = new HashMap<>();
                printSucMap.put("model", PrinterType.GE500Ws.getPrefix());
                if (statusListener != null)
                    statusListener.onToastShowMsg("发送成功");
                printSucMap.put("type", printParameters.isSeq() + "");
                UMengCountUtils.complexUCount("successPrinterCount", printSucMap);
            }else {
                Log.e("GE550WS","GE550WS发送失败");
                Timber.d("发送失败返回值：" +res);
                if (statusListener != null)
                    statusListener.onToastShowMsg("发送失败");
                // stopSelf does not leave this loop by itself; the remaining copies are skipped
                // here.
                stopSelf();
                break;
            }
            // The 200 ms pause follows every successful copy.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


}
