/*
 * Prints an image on this model by building a list of byte commands with QiRuiCommand. printImg
 * decodes the file, resizes it to the label's size in dots and reduces it to black and white
 * according to the cached print mode. It then queues a header followed by page, direction, cut,
 * gap, speed, density, clear, image and print commands, in that order. The whole list goes to the
 * shared port in one portSendCmd call, whose boolean result picks onPrintSuccess or onPrintFail.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge441;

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
import java.util.Map;

import timber.log.Timber;

public class DL441PrinterIntentService extends BasePrintIntentService {


    public DL441PrinterIntentService() {
        super("DL441PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        Bitmap bmp = BitmapFactory.decodeFile(parameters.getFilePath());

        // Converts millimetres to dots at 203 dpi: a 40 mm label gives 40 / 25.4 * 203 ≈ 319.7,
        // which is truncated to 319 when the bitmap is resized.
        double labelWidth = parameters.getLabelWidth() / 25.4 * 203;
        double labelHeight = parameters.getLabelHeight() / 25.4 * 203;

        Timber.d(parameters.toString());

        Bitmap resizeBmp = Bitmap.createScaledBitmap(bmp, (int) labelWidth, (int) labelHeight, true);


        String cache_print_mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap convertBmp = null;
        // With no cached mode, or the high value, gray conversion followed by
        // convertGreyImgByFloyd is used; any other value uses fixedBinaryBmp.
        if (TextUtils.isEmpty(cache_print_mode) || (!TextUtils.isEmpty(cache_print_mode) && cache_print_mode.equals("acache_print_mode_high"))) {
            convertBmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(resizeBmp));
        } else {
            convertBmp = BitmapFlex.fixedBinaryBmp(resizeBmp);
        }

        ArrayList<byte[]> datas = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        // Twelve zero bytes are sent ahead of the first command in the list.
        byte[] ArrayHead = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        datas.add(ArrayHead);
        datas.add(qiRuiCommand.QiRui_CreatePage(parameters.getLabelWidth(), parameters.getLabelHeight()));
        datas.add(qiRuiCommand.QiRui_Direction(0, 0));
        datas.add(qiRuiCommand.QiRui_Cut(true));
        // Gap detection is on for label and black-mark paper and off for any other paper type.
        datas.add(qiRuiCommand.QiRui_SetGap(parameters.getPaperType().equals(PaperType.LABEL_PAPER) || parameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)));
        datas.add(qiRuiCommand.QiRui_Speed(6));
        datas.add(qiRuiCommand.QiRui_Density(parameters.getDensity()));
        datas.add(qiRuiCommand.QiRui_Cls());
        datas.add(qiRuiCommand.QiRui_DrawPic(0, 0, convertBmp));
        // Sequence jobs print one copy; otherwise the requested count is passed on as it is, with
        // no lower bound.
        datas.add(qiRuiCommand.QiRui_PrintPage(parameters.isSeq() ? 1 : parameters.getPrintNum()));

        if (PrinterPortManager.getAiYinPort().portSendCmd(datas)) {
            onPrintSuccess();
        } else {
            onPrintFail();
            return;
        }
        // Counted only after a successful send, under the DL_770 model prefix.
        Map<String, String> map = new HashMap<>(2);
        map.put("model", PrinterType.DL_770.getPrefix());
        map.put("type", parameters.isSeq() ? "" + parameters.isSeq() : "" + parameters.isSeq());
        UMengCountUtils.complexUCount("successPrinterCount", map);


    }
}
