/*
 * Prints a label image on the DL886 through static HPRTPrinterHelper calls. The image is scaled
 * and optionally dithered, and the paper handling and print area are set. The buffer is then
 * cleared, and the image and a single print command carrying the copy count are sent. The outcome
 * is reported through statusListener and counted as an event on success.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl886;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import flying.util.BitmapUtil;

import java.util.HashMap;

import timber.log.Timber;

import tspl.HPRTPrinterHelper;

public class DL886PrinterIntentService extends BasePrintIntentService {

    public DL886PrinterIntentService() {
        super("DL886PrinterIntentService");
    }

    @Override
    protected void printImg(PrintParameters printParameters) {
        final Bitmap imgBmp = BitmapFactory.decodeFile(printParameters.getFilePath());
        int imgBmpHeight = imgBmp.getHeight();
        int imgBmpWidth = imgBmp.getWidth();
        // One unit is taken off each side before scaling at 8 pixels per unit, so a 40 by 30 label
        // gives 312 by 232 pixels.
        float expectWidth = 8 * (printParameters.getLabelWidth() - 1);
        float expectheight = 8 * (printParameters.getLabelHeight() - 1);
        float wScale = expectWidth / imgBmpWidth;
        float hScale = expectheight / imgBmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        Bitmap bitmap2 = Bitmap.createBitmap(imgBmp, 0, 0, imgBmpWidth, imgBmpHeight, matrix, true);
        String printMode = ACache.get(this).getAsString("acache_print_mode");
        bitmap2 = BitmapUtil.compressImage(bitmap2);
        // No cached mode, or the high mode, enables grey conversion with dithering; any other
        // value skips it.
        if (TextUtils.isEmpty(printMode) || !TextUtils.isEmpty(printMode) && printMode.equals("acache_print_mode_high")) {
            bitmap2 = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap2));
        }
        int res = 0;
        try {
            int printNum = printParameters.getPrintNum();
            // Copies are made by the printer: printNum is passed once to Print, and it is forced
            // to 1 for sequence jobs.
            if (printParameters.isSeq()) {
                printNum = 1;
            }
            // Paper type chooses the feed setup. Black-flag paper gets a Bline call with the label
            // width, label paper a gap of 1 and serial paper a gap of 0.
            if (printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {
                HPRTPrinterHelper.Bline("" + printParameters.getLabelWidth(), "0");
            }
            if (printParameters.getPaperType().equals(PaperType.LABEL_PAPER)) {
                HPRTPrinterHelper.Gap("1", "0");
            } else if (printParameters.getPaperType().equals(PaperType.SERIAL_PAPER)) {
                HPRTPrinterHelper.Gap("0", "0");
            }
            // If the area is rejected or the printer is disconnected, stopSelf is requested and
            // no further commands are sent.
            if (HPRTPrinterHelper.printAreaSize("" + printParameters.getLabelWidth(), "" + printParameters.getLabelHeight()) == -1
                    || !PrinterConnectManager.isPrinterConnected()) {
                if (statusListener != null)
                    statusListener.onToastShowMsg("打印机断开连接");
                stopSelf();
                return;
            }
            // CLS comes after the setup commands and before the image, so the image is drawn into
            // a cleared buffer.
            HPRTPrinterHelper.CLS();
            HPRTPrinterHelper.Density("" + printParameters.getDensity());

            if (!printParameters.isMultiColumn()) {
                PrinterConnectManager.getCurrentPrinter().getName().startsWith("DL-886AW");
            }
            // The result of printImage decides success below. An exception anywhere in the block
            // leaves res at 0 and so takes the failure path.
            res = HPRTPrinterHelper.printImage("0", "0", bitmap2, true, true);
            HPRTPrinterHelper.Print(printNum + "", "1");
            Timber.d("发送结果" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a positive result counts as sent.
        if (res > 0) {
            HashMap<String, String> printSucMap = new HashMap<>();
            printSucMap.put("model", PrinterType.DL_886.getPrefix());
            if (statusListener != null)
                statusListener.onToastShowMsg("发送成功");
            printSucMap.put("type", printParameters.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", printSucMap);
        } else {
            Timber.d("发送失败返回值：" + res);
            if (statusListener != null)
                statusListener.onToastShowMsg("发送失败");
            stopSelf();
        }
    }


}
