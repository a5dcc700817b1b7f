/*
 * Prints one image file on a printer driven by QiRui commands. The image is decoded, stretched to
 * the label size in printer dots and turned into black and white. It is then wrapped in a page
 * command sequence and sent in one batch over the shared AiYin port. The base service's success or
 * failure callback fires afterwards, and the analytics event is counted only when the send
 * succeeded.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge380w;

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
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.qr.QiRuiCommand;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class GE380WPrinterIntentService extends BasePrintIntentService {

    public GE380WPrinterIntentService() {
        super("GE380WPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        //打印机的Dpi为203,所以需要重新计算图片大小
        double widthMm = printParameters.getLabelWidth();
        double heightMm = printParameters.getLabelHeight();

        // Millimetres become dots at 203 per inch and are truncated, e.g. a 50 x 30 mm label gives
        // 50/25.4*203 = 399.6 → 399 by 30/25.4*203 = 239.76 → 239 pixels.
        int newWidth = (int) (widthMm / 25.4 * 203.0);
        int newHeight = (int) (heightMm / 25.4 * 203.0);

        Timber.d(printParameters.toString());
        // Width and height are set independently, so the source aspect ratio is not kept and the
        // image fills the label exactly.
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // A stored mode that is present and not the high-quality value selects fixed thresholding.
        // A missing, empty or high-quality value falls to the else branch, which converts to grey
        // and applies Floyd dithering.
        String mode = ACache.get(this).getAsString("acache_print_mode");
        if (!TextUtils.isEmpty(mode) && (TextUtils.isEmpty(mode) || !mode.equals("acache_print_mode_high"))) {
            bitmap = BitmapFlex.fixedBinaryBmp(bitmap);
        } else {
            bitmap = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
        }

        ArrayList<byte[]> mData = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        // Twelve zero bytes are queued ahead of the page commands, so they reach the printer
        // before anything else in the batch.
        mData.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        /**起始页*/
        mData.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));

        mData.add(qiRuiCommand.QiRui_Direction(0, 0));

        mData.add(qiRuiCommand.QiRui_Cut(true));

        //如果是标签或黑标纸，设置gap/black=1
        mData.add(qiRuiCommand.QiRui_SetGap(
                printParameters.getPaperType().equals(PaperType.LABEL_PAPER)
                        || printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)));

        /**设置标签打印速度*/
        mData.add(qiRuiCommand.QiRui_Speed(6));

        /**设置打印浓度*/
        mData.add(qiRuiCommand.QiRui_Density(printParameters.getDensity()));

        mData.add(qiRuiCommand.QiRui_Cls());

        //绘制位图
        mData.add(qiRuiCommand.QiRui_DrawPic(0, 0, bitmap));

        //多张打印时：序列打印时，QiRui_PrintPage的第一个参数设置1张，非序列打印时，设置N张
        mData.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq() ? 1 : printParameters.getPrintNum()));

        // Every queued command goes out in a single send, and the returned flag is the only signal
        // of whether the job was delivered.
        boolean sendOk = PrinterPortManager.getAiYinPort().portSendCmd(mData);

        if (sendOk) {
            onPrintSuccess();
        } else {
            onPrintFail();
            // Returning here keeps failed jobs out of the success count below.
            return;
        }

        //统计打印成功数量
        HashMap<String,String> valuesMap = new HashMap<>(2);
        // The event records the prefix of DL_760 as the model and the sequence flag as the text
        // "true" or "false".
        valuesMap.put("model",PrinterType.DL_760.getPrefix());
        valuesMap.put("type",printParameters.isSeq()+"");
        UMengCountUtils.complexUCount("successPrinterCount",valuesMap);
    }
}
