/*
 * Prints a label on the GE510W through QiRui commands. The image is scaled to 203-dpi dots and
 * binarised according to the cached print mode. It is then sent as a list of command byte arrays
 * over the shared AiYin port, and the UI is notified of success or failure by the port's return
 * value.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge510;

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

public class DL510PrinterIntentService extends AiYinPrinterIntentService {
    public DL510PrinterIntentService() {
        super("GE510WPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        Bitmap bmp = null;
        // Converts millimetres to dots at 203 per inch, truncating. For example, 50 mm gives 50 /
        // 25.4 * 203 ≈ 399.6, so w = 399.
        double width = (printParameters.getLabelWidth() / 25.4) * 203;
        int w = (int) width;
        double height = (printParameters.getLabelHeight() / 25.4) * 203;
        int h = (int) height;
        Timber.d(printParameters.toString());

        // Stretches to the exact dot size without keeping the aspect ratio.
        bmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // The print-mode rule is the same as for the GE500: empty or "acache_print_mode_high"
        // means dithered grey, and anything else means a fixed binary threshold.
        String androidAcache = ACache.get(this).getAsString("acache_print_mode");
        if (TextUtils.isEmpty(androidAcache)){
            bmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bmp));
        }else{
            //高精度
            if(androidAcache.equals("acache_print_mode_high")){
                bmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bmp));
            }else{
                bmp = BitmapFlex.fixedBinaryBmp(bmp);
            }
        }

        ArrayList<byte[]> data = new ArrayList<>();
        QiRuiCommand qiRuiCommand = new QiRuiCommand();

        data.add(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0,0});//前导零字节
        data.add(qiRuiCommand.QiRui_CreatePage(printParameters.getLabelWidth(), printParameters.getLabelHeight()));
        data.add(qiRuiCommand.QiRui_Direction(0, 0));
        data.add(qiRuiCommand.QiRui_Cut(true));//切刀
        // Gap detection is on for label and black-mark paper and off for any other type, such as
        // continuous paper.
        data.add(qiRuiCommand.QiRui_SetGap(printParameters.getPaperType().equals(PaperType.LABEL_PAPER)||printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)));//标签纸
        data.add(qiRuiCommand.QiRui_Speed(6));//打印速度
        data.add(qiRuiCommand.QiRui_Density(printParameters.getDensity()));//打印浓度
        data.add(qiRuiCommand.QiRui_Cls());//清倉

        data.add(qiRuiCommand.QiRui_DrawPic(0, 0, bmp));//画图
        // Sequential jobs print one copy; otherwise the requested count is sent unchanged, with no
        // clamping of negative values.
        data.add(qiRuiCommand.QiRui_PrintPage(printParameters.isSeq()?1: printParameters.getPrintNum()));//打印


        // The chunks are sent in list order, so the page setup precedes the image and the print
        // command.
        boolean sent = PrinterPortManager.getAiYinPort().portSendCmd(data);
        if(sent){
            //通知UI
            onPrintSuccess();
        }else{
            //通知UI
            onPrintFail();
        }


        //友盟统计
        if (sent) {
            HashMap<String, String> paramsMap = new HashMap<>(2);
            // Analytics are sent only on success and use the DL_750 prefix as the model.
            paramsMap.put("model", PrinterType.DL_750.getPrefix());
            paramsMap.put("type",printParameters.isSeq()+ "");
            UMengCountUtils.complexUCount("successPrinterCount", paramsMap);
        }
    }
}
