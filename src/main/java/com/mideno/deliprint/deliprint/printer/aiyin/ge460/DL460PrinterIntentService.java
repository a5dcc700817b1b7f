/*
 * Prints one image file through the AiYin port using QiRui commands. The image is decoded, scaled
 * to the label size at 203 dots per inch, and turned into one-bit form by the cached print mode.
 * It is then placed in a list of byte commands that goes out in a single portSendCmd call. The
 * boolean from that send picks the fail or success callback, and only success sends an analytics
 * event.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge460;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.AiYinPrinterIntentService;
import com.qr.QiRuiCommand;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class DL460PrinterIntentService extends AiYinPrinterIntentService {

    public DL460PrinterIntentService() {
        super("GE460PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        // The label size is treated as millimetres and converted to pixels at 203 per inch. For
        // example, a 40 mm width gives 40 / 25.4 × 203 ≈ 319.7, which the int cast below truncates
        // to 319 pixels.
        double wScale = printParameters.getLabelWidth() / 25.4 * 203;
        double hScale = printParameters.getLabelHeight() / 25.4 * 203;
        Timber.d(printParameters.toString());
        Bitmap printLastBitmap = Bitmap.createScaledBitmap(bitmap, (int) wScale, (int) hScale, true);
        Bitmap initBitmap;

        String printModel = ACache.get(this).getAsString("acache_print_mode");
        // An empty or missing mode takes the gray-then-Floyd path. The mid mode and any
        // unrecognised value use the fixed-threshold conversion.
        switch (TextUtils.isEmpty(printModel) ? "" : printModel) {
            case "":
            case "acache_print_mode_high": {
                //区分打印模式(经典模式&&精细模式)
                //高位图位图处理
                initBitmap = BitmapFlex.bitmap2Gray(printLastBitmap);
                initBitmap = BitmapFlex.convertGreyImgByFloyd(initBitmap);
                break;
            }
            case "acache_print_mode_mid": {
                //固定值位图处理
                initBitmap = BitmapFlex.fixedBinaryBmp(printLastBitmap);
                break;
            }
            default: {
                initBitmap = BitmapFlex.fixedBinaryBmp(printLastBitmap);
                break;
            }
        }
        // Entries are added in send order and leave the device only in the portSendCmd call below,
        // so the order here is the order the printer receives them.
        ArrayList<byte[]> list = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        /**
         * 1. 创建标签 页 宽高
         * 2. 设置打印方向
         * 3. 打印速度 打印浓度
         * 4. 清除缓冲区
         * 5. 画位图
         * 6. 打印Page
         *
         */
        // 先发送12个空字节
        list.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        /**
         *  创建标签 页  宽，高
         */
        list.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));
        /**
         * 打印方向
         */
        list.add(qiRuiCommand.QiRui_Direction(0, 0));
        /**
         *  true 切刀
         *
         */
        list.add(qiRuiCommand.QiRui_Cut(true));
        /**
         * 标签纸和黑标纸设置间隙
         */
        list.add(qiRuiCommand.QiRui_SetGap(printParameters.getPaperType().equals(PaperType.LABEL_PAPER)
                || printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)));
        /**
         * 打印速度
         */
        list.add(qiRuiCommand.QiRui_Speed(6));
        /**
         * 打印浓度
         */
        list.add(qiRuiCommand.QiRui_Density(printParameters.getDensity()));
        /**
         *  清除缓冲区
         */
        list.add(qiRuiCommand.QiRui_Cls());

        /**
         * 画位图
         */

        list.add(qiRuiCommand.QiRui_DrawPic(0, 0, initBitmap));

        // Sequential jobs print one copy; otherwise getPrintNum is passed on as is, with no lower
        // bound applied here.
        list.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq() ? 1 : printParameters.getPrintNum()));

        boolean printStatus = PrinterPortManager.getAiYinPort().portSendCmd(list);

        if (printStatus) {
            onPrintSuccess();
        } else {
            onPrintFail();
            return;
        }

        HashMap<String, String> countMessage = new HashMap(2);
        // Success analytics are tagged with the DL_750 model prefix and the sequential flag.
        countMessage.put("model", PrinterType.DL_750.getPrefix());
        countMessage.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", countMessage);
    }


}
