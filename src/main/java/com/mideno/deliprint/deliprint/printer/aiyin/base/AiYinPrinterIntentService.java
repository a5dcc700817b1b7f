/*
 * Prints a stored image on a printer reached through the AiYin port. handleBitmap decodes the
 * file, scales it to the label size and turns it into a binary or dithered image. printImg then
 * opens a job, sets the gap and paper type, sends the bitmap once per copy and closes the job. The
 * outcome is reported through the base service callbacks.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

public class AiYinPrinterIntentService extends BasePrintIntentService {

    public AiYinPrinterIntentService() {
        super("爱印PrinterIntentService");
    }

    public AiYinPrinterIntentService(String name) {
        super(name);
    }


    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = handleBitmap(printParameters);

        // A print number of 0 or less gives one copy, and so does sequential printing; otherwise
        // printNum is used. For example, printNum 3 when not sequential gives 3 copies.
        int count = printParameters.getPrintNum() <= 0 || printParameters.isSeq() ? 1 : printParameters.getPrintNum();

        PrinterPortManager.getAiYinPort().startPrintjob();
        // The print space is multiplied by 8 before it is sent as the gap width, so a space of 2
        // is sent as 16.
        PrinterPortManager.getAiYinPort().setGapwidth(printParameters.getPrintSpace() * 8);
        if (printParameters.getPaperType().equals(PaperType.LABEL_PAPER)) {
            //标签纸
            PrinterPortManager.getAiYinPort().setPaperType(0x20);
            PrinterPortManager.getAiYinPort().adjustPosition(1);
        } else if (printParameters.getPaperType().equals(PaperType.BLACK_FLAG_PAPER)) {
            //黑标纸
            PrinterPortManager.getAiYinPort().setPaperType(0x30);
            PrinterPortManager.getAiYinPort().adjustPosition(1);
        } else {
            //普通纸
            PrinterPortManager.getAiYinPort().setPaperType(0x10);
        }
        // Each copy waits for its send result before the next one is sent. Only the last copy
        // reports success. The first result other than "OK" reports failure and ends the loop.
        for (int n = 0; n < count; n++) {
            PrinterPortManager.getAiYinPort().printBitmap(bitmap, printParameters.getDensity());
            String result = PrinterPortManager.getAiYinPort().getSendResult(10000);
            if (result.equals("OK")) {
                if (n == count - 1) {
                    onPrintSuccess();
                }
            } else {
                onPrintFail();
                break;
            }
        }
        // These two calls run after the loop whether it finished or broke, so the job is closed
        // after a failed copy as well.
        PrinterPortManager.getAiYinPort().adjustPosition(0);
        PrinterPortManager.getAiYinPort().stopPrintjob();
    }

    protected Bitmap handleBitmap(PrintParameters printParameters) {
        Bitmap source = BitmapFactory.decodeFile(printParameters.getFilePath());
        int bitHeight = source.getHeight();
        int bitWidth = source.getWidth();

        // The target size is (labelWidth - 2) * 8 by (labelHeight - 1) * 8. A 50 by 30 label gives
        // 384 by 232, so a source 768 pixels wide is scaled by 0.5 horizontally. The two axes are
        // scaled separately, so the aspect ratio is not kept.
        float hvalue = (printParameters.getLabelWidth() - 2) * 8.0F;
        float vvalue = (printParameters.getLabelHeight() - 1) * 8.0F;
        float scaleWidth = hvalue / bitWidth;
        float scaleHeight = vvalue / bitHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);  //长和宽放大缩小的比例
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, bitWidth, bitHeight, matrix, true);
        // Only the stored value "acache_print_mode_default" selects the fixed-threshold binary
        // image. A missing, empty or other value falls through to grayscale with Floyd dithering.
        String printModel = ACache.get(this).getAsString("acache_print_mode");
        Bitmap retBitmap;
        if (!TextUtils.isEmpty(printModel) && printModel.equals("acache_print_mode_default")) {
            //正常模式
            retBitmap = BitmapFlex.fixedBinaryBmp(bitmap);
        } else {
            //高清模式
            retBitmap = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
        }
        return retBitmap;
    }
}
