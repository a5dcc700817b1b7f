/*
 * Prints one label image on a DL888 printer. The image at the file path is decoded, scaled to the
 * label size at 8 dots per mm and optionally dithered. Setup commands (black mark, gap, print
 * area, buffer clear, density) go out through HPRTPrinterHelper, followed by the bitmap and a
 * print command. The outcome is reported through statusListener, and DL888Product.printing is
 * cleared whether the send succeeds, fails or finds the printer disconnected.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl888;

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
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import flying.util.BitmapUtil;

import java.util.HashMap;

import timber.log.Timber;

import tspl.HPRTPrinterHelper;

/**
 * 台湾版打印机 DL888
 */
public class DL888PrinterIntentService extends BasePrintIntentService {


    public DL888PrinterIntentService() {
        super("DL888TWPrinterIntentService");
    }

    @Override
    protected void printImg(PrintParameters parameters) {
        Log.e("PrinterIntentService", "printImg");
        Bitmap bmp = BitmapFactory.decodeFile(parameters.getFilePath());//图片路径
        //照片分辨率太大了，压缩
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        //8点/mm   模板尺寸-1
        float scaleWidth = w / (8f * (parameters.getLabelWidth() - 1));
        float scaleHeight = h / (8f * (parameters.getLabelHeight() - 1));
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(1 / scaleWidth, 1 / scaleHeight);
        Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

        String print_mode = ACache.get(this).getAsString("acache_print_mode");

        Bitmap printBitmap = BitmapUtil.compressImage(dstbmp);

        // Dithers to black and white when no print mode is stored or the stored mode is the high
        // one; any other stored mode prints the compressed bitmap as it is.
        if (TextUtils.isEmpty(print_mode) || !TextUtils.isEmpty(print_mode) && print_mode.equals("acache_print_mode_high")) {
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(printBitmap);
            printBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        }

        int ret = 0;

        int printNum = parameters.getPrintNum();
        // Continuous printing sends a single copy, whatever count was requested.
        if (parameters.isSeq()) {//是否连续打印
            printNum = 1;
        }

        try {
            //打印设置

            //黑标
            if (parameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {
                HPRTPrinterHelper.Bline(parameters.getBlackHeight() + "", "0");
            }

            //跳缝
            if (parameters.getPaperType().equals(PaperType.LABEL_PAPER)) {
                HPRTPrinterHelper.Gap("1", "0");
            } else if (parameters.getPaperType().equals(PaperType.SERIAL_PAPER)) {
                HPRTPrinterHelper.Gap("0", "0");
            }

            //设置打印区域
            //第一个参数为纸张的宽，第二个为纸张的高。
            int res = HPRTPrinterHelper.printAreaSize(parameters.getLabelWidth() + "", parameters.getLabelHeight() + "");
            // Stops before the buffer is cleared if the area command returns -1 or the connection
            // manager reports no printer, releasing the printing flag first so later status polls
            // are not blocked.
            if (res == -1 || !PrinterConnectManager.isPrinterConnected()) {
                if (statusListener != null) {
                    statusListener.onToastShowMsg("打印机断开连接");
                }
                DL888Product.printing = false;
                this.stopSelf();
                return;
            }

            //清除Buffer区的资料：打印开始时清除
            HPRTPrinterHelper.CLS();
            //打印设置：浓度
            Log.e("parameters.getDensity()", parameters.getDensity() + "");
            HPRTPrinterHelper.Density(parameters.getDensity() + "");//越大越深
            //位图打印

            ret = HPRTPrinterHelper.printImage("0", "0",
                    printBitmap, true, false);
            //打印：参数setnums:打印的份数
            HPRTPrinterHelper.Print(printNum + "", "1");//同一标签打印nums份。
            Log.e("result", "" + ret);
            Timber.d("发送结果" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // ret stays 0 when any command throws before printImage returns, so that case is also
        // reported as a failure.
        if (ret > 0) {
            //打印成功
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("model", PrinterType.DL_888.getPrefix());
            if (statusListener != null) {
                statusListener.onToastShowMsg("发送成功");
            }
            DL888Product.printing = false;
            map.put("type", parameters.isSeq() + "");
            // Counts a successful send, tagged with the model prefix and whether it was
            // continuous.
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } else {//失败
            Timber.d("发送失败返回值：" + ret);
            if (statusListener != null) {
                statusListener.onToastShowMsg("发送失败");
            }
            DL888Product.printing = false;
            this.stopSelf();
        }
    }




}
