/*
 * Turns a saved image file into a print job for the DL-760 and sends it over the shared AiYin
 * port. printImg scales the decoded bitmap to the label size at 203 dots per inch and reduces it
 * to black and white according to the cached print mode. It then builds an ordered list of QiRui
 * commands: page setup first, then clear, draw and print. The send result decides between
 * onPrintSuccess and onPrintFail, and an analytics event is recorded only when the send succeeds.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl760;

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

public class DL760PrinterIntentService extends BasePrintIntentService {

    public DL760PrinterIntentService() {
        super("DL760PrinterIntentService");
    }


    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        // Converts millimetres to printer dots by dividing by 25.4 mm per inch and multiplying by
        // 203 dots per inch; a 50 x 30 mm label gives 399.6 x 239.8, which the int casts below
        // truncate to 399 x 239.
        double printWidth = printParameters.getLabelWidth() / 25.4 * (double) (203 * 1);
        double printHeight = printParameters.getLabelHeight() / 25.4 * (double) (203 * 1);

        Timber.d(printParameters.toString());
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) printWidth, (int) printHeight, true);


        //默认就是高品质的打印
        String printMode = ACache.get(this).getAsString("acache_print_mode");
        // A missing or empty mode, or the high mode, takes the grayscale plus Floyd dithering
        // path; any other stored value uses the fixed binary conversion instead.
        if (!TextUtils.isEmpty(printMode) && !printMode.equals("acache_print_mode_high")) {
            bitmap = BitmapFlex.fixedBinaryBmp(bitmap);
        } else {
            Bitmap biBitmap = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
            bitmap = biBitmap;
        }

        ArrayList<byte[]> yourSendCmdList = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        yourSendCmdList.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});//带上清除垃圾数据命令

        //正式流程开始
        yourSendCmdList.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));
        yourSendCmdList.add(qiRuiCommand.QiRui_Direction(0, 0));
        yourSendCmdList.add(qiRuiCommand.QiRui_Cut(true));
        yourSendCmdList.add(qiRuiCommand.QiRui_SetGap(printParameters.getPaperType().equals(PaperType.LABEL_PAPER) || printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)));
        yourSendCmdList.add(qiRuiCommand.QiRui_Speed(6));
        // Sends the stored density plus one, so a stored 5 goes to the printer as 6.
        yourSendCmdList.add(qiRuiCommand.QiRui_Density(printParameters.getDensity() + 1));

        yourSendCmdList.add(qiRuiCommand.QiRui_Cls());

        yourSendCmdList.add(qiRuiCommand.QiRui_DrawPic(0, 0, bitmap));

        // A sequential job prints a single copy per send; otherwise the requested print count is
        // passed as the number of copies.
        yourSendCmdList.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq() ? 1 : printParameters.getPrintNum()));

        if (PrinterPortManager.getAiYinPort().portSendCmd(yourSendCmdList)) {
            onPrintSuccess();
        } else {
            onPrintFail();
            return;
        }
        // This runs only after a successful send.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("model", PrinterType.DL_760.getPrefix());
        map.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", map);
    }

}
