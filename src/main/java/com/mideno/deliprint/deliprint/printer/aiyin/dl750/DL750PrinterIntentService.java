/*
 * Prints on the DL750 model by building a list of QiRui commands instead of using the AiYin job
 * calls. The image is scaled to the label size at 203 dots per inch and reduced to a binary or
 * dithered bitmap. It is then sent with page, gap, speed, density and copy settings in a single
 * portSendCmd call.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl750;

import android.annotation.SuppressLint;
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

/**
 * DL750
 */
@SuppressWarnings("AlibabaAvoidComplexCondition")
public class DL750PrinterIntentService extends AiYinPrinterIntentService {

    public DL750PrinterIntentService() {
        super("DL750PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        // The label size is treated as millimetres and converted at 203 dots per inch. For
        // example, 50 / 25.4 * 203 is about 399.6, and the cast later truncates it to 399 pixels.
        double w = printParameters.getLabelWidth() / 25.4 * 203;
        double h = printParameters.getLabelHeight() / 25.4 * 203;
        Timber.d(printParameters.toString());
        Bitmap labelBitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, true);

        String printModel = ACache.get(this).getAsString("acache_print_mode");
        // Unlike the base service, a missing or empty mode selects the dithered image here. Any
        // stored value other than "acache_print_mode_high" selects the binary image.
        if (!TextUtils.isEmpty(printModel) && !printModel.equals("acache_print_mode_high")) {
            //正常模式
            labelBitmap = BitmapFlex.fixedBinaryBmp(labelBitmap);
        } else {
            //高清模式
            labelBitmap = BitmapFlex.bitmap2Gray(labelBitmap);
            labelBitmap = BitmapFlex.convertGreyImgByFloyd(labelBitmap);
        }
        ArrayList<byte[]> dataList = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();
        dataList.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0x00, 0, 0, 0});
        dataList.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));
        dataList.add(qiRuiCommand.QiRui_Direction(0, 0));
        dataList.add(qiRuiCommand.QiRui_Cut(true));
        // The gap flag is true for label and black-flag paper and false for plain paper.
        boolean gap = printParameters.getPaperType().equals(PaperType.LABEL_PAPER) || printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER);
        dataList.add(qiRuiCommand.QiRui_SetGap(gap));
        dataList.add(qiRuiCommand.QiRui_Speed(6));
        dataList.add(qiRuiCommand.QiRui_Density(printParameters.getDensity()));
        dataList.add(qiRuiCommand.QiRui_Cls());
        dataList.add(qiRuiCommand.QiRui_DrawPic(0, 0, labelBitmap));
        // The copy count goes to the printer in this one print command: 1 for sequential printing,
        // otherwise printNum as given.
        dataList.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq() ? 1 : printParameters.getPrintNum()));
        // A single send result covers the whole job. On failure the method returns before any
        // statistics are recorded.
        if (PrinterPortManager.getAiYinPort().portSendCmd(dataList)) {
            onPrintSuccess();
        } else {
            onPrintFail();
            return;
        }

        //统计
        @SuppressLint("UseSparseArrays") HashMap<String, String> map = new HashMap<>(2);
        map.put("model", PrinterType.DL_750.getPrefix());
        map.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", map);
    }

}
