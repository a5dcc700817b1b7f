/*
 * Prints one image job on the GE886 over the GE500 port. printImg scales the image to the label at
 * 8 dots per millimetre and converts it to black and white by the cached print mode. It then
 * builds a TSPL page with gap sensing set by paper type, unless GE886_MODE is 1, in which case it
 * only logs and returns. safeWrite never throws. It records the result in the writeOk field, which
 * printImg reads straight after the call to pick onPrintFail or onPrintSuccess plus the analytics
 * count.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge886;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.BitmapFlex;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.imagep.android.AndroidSourceImage;
import com.printer.psdk.tspl.GenericTSPL;
import com.printer.psdk.tspl.args.TDirection;
import com.printer.psdk.tspl.args.TImage;
import com.printer.psdk.tspl.args.TPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DLGE886PrinterIntentService extends BasePrintIntentService {
    /**
     * Set to false at the start of each safeWrite and to true only after an OK report. It is valid
     * only right after safeWrite returns.
     */
    private boolean writeOk;

    public DLGE886PrinterIntentService() {
        super("GE886PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        Log.e("printImg", "start");
        Bitmap sourceBitmap = BitmapFactory.decodeFile(parameters.getFilePath());

        int h = sourceBitmap.getHeight();
        int w = sourceBitmap.getWidth();
        // Scale the image to the label size at 8 dots per millimetre
        float scaleW = 8.0f * parameters.getLabelWidth() / w;
        // For example, a 50 mm label and a 400 px wide image give scaleW = 8 × 50 / 400 = 1.0, so
        // the width stays 400 dots. Each axis is scaled on its own.
        float scaleH = 8.0f * parameters.getLabelHeight() / h ;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);

        Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);

        Bitmap finalBitmap2;
        String printModel = ACache.get(this).getAsString("acache_print_mode");
        // A missing, empty or "acache_print_mode_high" mode gets dithering. Any other value gets
        // the fixed threshold conversion.
        if (!TextUtils.isEmpty(printModel) && !printModel.equals("acache_print_mode_high")) {
            finalBitmap2 = BitmapFlex.fixedBinaryBmp(finalBitmap);
        } else {
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(finalBitmap);
            finalBitmap2 = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        }

        //获取到打印数量
        int printNum;

        // A negative count or sequence printing means one copy. A count of 0 passes through.
        if (parameters.getPrintNum() < 0 || parameters.isSeq()) {
            printNum = 1;
        } else {
            printNum = parameters.getPrintNum();
        }
        GenericTSPL print = null;

        // In mode 1 the job ends after logging. No page is built, nothing is sent, and neither
        // onPrintSuccess nor onPrintFail is called from here.
        if (MyApplication.GE886_MODE == 1) {
            Log.e("mode", "esc");

            Log.e("getPaperType", parameters.getPaperType().getCode() + "");
            Log.e("getPaperType", parameters.getLabelWidth() + "");
            Log.e("getPaperType", parameters.getLabelHeight() + "");

            return;
        }
        // The page is built before the paper type check. If no branch matches, this page goes to
        // safeWrite with no image or print command.
        print = PrinterPortManager.getGe500Port().page(TPage.builder()
                .width(parameters.getLabelWidth())
                .height(parameters.getLabelHeight())
                .build());

        Log.e("mode", "tspl");
        Log.e("getPaperType", parameters.getPaperType().getCode() + "");
        Log.e("getPaperType", parameters.getLabelWidth() + "");
        Log.e("getPaperType", parameters.getLabelHeight() + "");


        if (parameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {
            // Label paper turns gap sensing on and places the image at the origin after cls clears
            // the buffer.
            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(true)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().x(0).y(0).image(new AndroidSourceImage(finalBitmap2)).compress(true).build())
                    .print(printNum);
        } else if (parameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {


            // Continuous paper turns gap sensing off, and its image has no explicit x/y.
            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(false)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().image(new AndroidSourceImage(finalBitmap2)).compress(true).build())
                    .print(printNum);
        }else if (parameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {

            // Black-mark paper uses the same gap(true) setting as label paper. Only the missing
            // image x/y differs.
            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(true)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().image(new AndroidSourceImage(finalBitmap2)).compress(true).build())
                    .print(printNum);
        }
        // The job is sent only here. Any failure is caught inside safeWrite, and execution
        // continues to onPrintSuccess only when the write succeeded.
        safeWrite(print);
        // A failed write reports failure and stops, so no success callback or count follows.
        if (!writeOk) {
            onPrintFail();
            return;
        }

        onPrintSuccess();
        Map<String, String> data = new HashMap<>(2);
        // The job is counted under the DL_GE500 prefix.
        data.put("model", PrinterType.DL_GE500.getPrefix());
        data.put("type", "" + parameters.isSeq());
        UMengCountUtils.complexUCount("successPrinterCount", data);

    }


    /**
     * Encodes the bitmap as a PNG at quality 100 into an in-memory byte array.
     */
    private byte[] bitmap2Bytes(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Catches every exception, including the IOException built from a non-OK report, logs it
     * and records the outcome in writeOk.
     */
    private void safeWrite(PSDK ps) {
        // Reset first, so the result of an earlier call cannot carry over into this one.
        writeOk = false;
        try {
            WroteReporter reporter = ps.write();
            if (!reporter.isOk()) {
                throw new IOException("写入数据失败", reporter.getException());
            }
            // Reached only when the report is OK, because the non-OK path throws to the catch
            // block.
            writeOk = true;
        } catch (Exception e) {
            Log.e("safeWrite", "write failed", e);
        }
    }
}
