/*
 * Decodes the image file named in the print parameters, scales it to the label size, reduces it to
 * a one-bit bitmap and prints it as a single job over the shared AiYin port. The cached print mode
 * chooses between grayscale with Floyd dithering and a fixed threshold. After the job is stopped,
 * the code waits for a reply from the port, and only the exact string "OK" counts as a success.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.dl885;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.aiyin.base.AiYinPrinterIntentService;

/**
 * 885爱印打印进程
 */

public class DL885PrinterIntentService extends AiYinPrinterIntentService {
    public DL885PrinterIntentService() {
        super("DL885PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // The target size is the label size times 8, with 2 taken off the width and 1 off the
        // height. For example, a 50-wide label and a 768-pixel image give (50 - 2) * 8 / 768 =
        // 0.5.
        float scaleNum = ((float) printParameters.getLabelWidth() - 2) * 8 / width;
        float scaleHeightNum = ((float) printParameters.getLabelHeight() - 1) * 8 / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum, scaleHeightNum); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        String mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap monoBitmap;
        // A missing or empty mode falls back to high precision. Any other stored value uses the
        // fixed-threshold speed mode.
        if (TextUtils.isEmpty(mode) || mode.equals("acache_print_mode_high")) {//高精度
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(resizeBmp);

            monoBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        } else {//速度模式
            monoBitmap = BitmapFlex.fixedBinaryBmp(resizeBmp);
        }

        int printNum = printParameters.getPrintNum();
        // A negative count or a sequence print is forced to one copy. Zero is passed through
        // unchanged.
        if (printNum < 0 || printParameters.isSeq()) {
            printNum = 1;
        }

        // The calls must run in this order: start the job, send the gap and paper settings, send
        // the bitmap, then stop the job.
        PrinterPortManager.getAiYinPort().startPrintjob();
        PrinterPortManager.getAiYinPort().setGapwidth(printParameters.getPrintSpace() * 8);//设置标签间隙
        if (printParameters.getPaperType().equals(PaperType.LABEL_PAPER)) {//标签纸
            PrinterPortManager.getAiYinPort().setPaperType(32);//设置标签间隙纸类型
            PrinterPortManager.getAiYinPort().adjustPosition(1);//调整位置
        } else if (printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {//黑标纸
            PrinterPortManager.getAiYinPort().setPaperType(48);//设置黑标间隙纸类型
            PrinterPortManager.getAiYinPort().adjustPosition(1);//调整位置
        } else {//连续纸
            PrinterPortManager.getAiYinPort().setPaperType(16);
        }

        PrinterPortManager.getAiYinPort().printBitmap885A(monoBitmap, printParameters.getDensity(), printNum);
        PrinterPortManager.getAiYinPort().stopPrintjob();
        // Waits for the reply with a limit of 10000. Any other reply, including null, is treated
        // as a failure.
        String resultClaudis = PrinterPortManager.getAiYinPort().getSendResult(10000);
        if ("OK".equals(resultClaudis)) {
            onPrintSuccess();
        } else {
            onPrintFail();
        }
    }
}
