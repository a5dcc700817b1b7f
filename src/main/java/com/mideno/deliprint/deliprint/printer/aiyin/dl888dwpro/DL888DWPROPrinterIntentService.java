/*
 * Decodes the image, stretches it to the label size times 12 and reduces it to one bit per pixel
 * the same way as the other services. It then collects QiRui command byte arrays in order: leading
 * bytes, page size, direction, cutter, gap, speed, density, clear, picture and print. The whole
 * list goes out in one portSendCmd call on the AiYin port. A true result shows a toast, reports
 * success and records a statistics event; a false result reports failure.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl888dwpro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.aiyin.base.AiYinPrinterIntentService;
import com.qr.QiRuiCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DL888DWPROPrinterIntentService extends AiYinPrinterIntentService {
    public DL888DWPROPrinterIntentService() {
        super("DL888DWPROPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());

        // The scale factor is 12 per label unit, not 8. For example, a 40 by 30 label becomes 480
        // by 360 pixels.
        double width = printParameters.getLabelWidth() * 12.0f;
        double height = printParameters.getLabelHeight() * 12.0f;

        Timber.d(printParameters.toString());

        // createScaledBitmap sets width and height independently, so the image's aspect ratio is
        // not kept.
        Bitmap resizeBmp = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);

        String mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap monoBitmap;
        if (TextUtils.isEmpty(mode) || mode.equals("acache_print_mode_high")) {//高精度
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(resizeBmp);
            monoBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        } else {//速度模式
            monoBitmap = BitmapFlex.fixedBinaryBmp(resizeBmp);
        }

        ////////////////////////////这里是打印前的指令集///////////////////////////////////////////////////
        List<byte[]> bytes = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        // Twelve zero bytes are sent before any command.
        bytes.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});//前导空字节
        bytes.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));//打印长宽
        bytes.add(qiRuiCommand.QiRui_Direction(0, 0));
        bytes.add(qiRuiCommand.QiRui_Cut(true));//切刀模式
        // Label paper and black-mark paper turn gap detection on. Every other paper type turns it
        // off.
        boolean gap = printParameters.getPaperType().equals(PaperType.LABEL_PAPER) || printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER);
        bytes.add(qiRuiCommand.QiRui_SetGap(gap));//设置间隙纸
        bytes.add(qiRuiCommand.QiRui_Speed(6));//速度

        bytes.add(qiRuiCommand.QiRui_Density(printParameters.getDensity()));//浓度

        // The clear comes after all the settings and before the picture is drawn.
        bytes.add(qiRuiCommand.QiRui_Cls());//清空

        //////////////////////////指令集封装完毕//////////////////////////////////////////////////////////


        bytes.add(qiRuiCommand.QiRui_DrawPic(0, 0, monoBitmap));
        // A sequence print sends one copy. Otherwise the count is passed as is, with no clamp for
        // negative values here.
        bytes.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq() ? 1 : printParameters.getPrintNum()));
        // The boolean returned here alone decides between success and failure.
        boolean sent = PrinterPortManager.getAiYinPort().portSendCmd(bytes);
        if (sent) {
            ToastUtil.showToast("888dw_pro打印成功");
            onPrintSuccess();
        } else {
            onPrintFail();
        }

        // The statistics event is sent only after a successful print.
        if (sent) {
            Map<String, String> typeMap = new HashMap<>(2);
            // The statistics model tag uses the prefix of PrinterType.DL_750.
            typeMap.put("model", PrinterType.DL_750.getPrefix());
            typeMap.put("type", "" + printParameters.isSeq());
            UMengCountUtils.complexUCount("successPrinterCount", typeMap);
        }
    }
}
