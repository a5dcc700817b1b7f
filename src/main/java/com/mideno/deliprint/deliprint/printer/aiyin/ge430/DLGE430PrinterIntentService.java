/*
 * Prints one image file on a GE430 through a TSPL command builder. The image is scaled to the
 * label at 8 dots per millimetre and converted to black and white. It is then drawn on a TSPL page
 * set up for the job's paper type, and the whole command buffer is written at once over the GE500
 * port. A failed write surfaces as a RuntimeException from safeWrite, so the success callback and
 * analytics run only when the write completes.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge430;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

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

public class DLGE430PrinterIntentService extends BasePrintIntentService {
    public DLGE430PrinterIntentService() {
        super("GE430PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {

        Log.e("printImg", "start");
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        //打印机的Dpi为203,所以需要重新计算图片大小
        int heightcm = bitmap.getHeight();
        int widthcm = bitmap.getWidth();

        // The factor 8 is dots per millimetre, close to 203 dpi. A 50 mm label from a 1000 px wide
        // image gives 50*8/1000 = 0.4, so the result is 400 px wide. Each axis scales on its own,
        // so the shape follows the label, not the source.
        float scaleWidth = printParameters.getLabelWidth()  * 8.0f / widthcm;
        float scaleHeight = printParameters.getLabelHeight()  * 8.0f / heightcm;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix yields a scaled copy of the whole source, with filtering on to smooth the
        // resize.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, widthcm, heightcm, matrix, true);

        String mode = ACache.get(this).getAsString("acache_print_mode");
        // A non-empty mode other than the high-quality value gets fixed thresholding. Null, empty
        // or high-quality values get grey conversion with Floyd dithering.
        if (!TextUtils.isEmpty(mode) && (TextUtils.isEmpty(mode) || !mode.equals("acache_print_mode_high"))) {
            bitmap = BitmapFlex.fixedBinaryBmp(bitmap);
        } else {
            bitmap = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
        }

        int printNum = printParameters.getPrintNum();
        // Sequence jobs print one label per call, and negative counts are clamped to 1. Zero and
        // positive counts pass through unchanged.
        if (printNum < 0 || printParameters.isSeq()) {
            printNum = 1;
        }
        // The page is sized in label millimetres. The commands below only queue onto this builder,
        // and nothing reaches the printer until safeWrite.
        GenericTSPL tspl = PrinterPortManager.getGe500Port().page(TPage.builder()
                .width(printParameters.getLabelWidth())
                .height(printParameters.getLabelHeight())
                .build());

        Log.e("mode", "tspl");
        Log.e("getPaperType", printParameters.getPaperType().getCode() + "");
        Log.e("getPaperType", printParameters.getLabelWidth() + "");
        Log.e("getPaperType", printParameters.getLabelHeight() + "");
        // Paper types are compared by code. Label paper turns gap sensing on and places the image
        // at the top-left corner.
        if (printParameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {
            tspl.direction(TDirection.builder()
                    .direction(TDirection.Direction.UP_OUT)
                    .mirror(TDirection.Mirror.NO_MIRROR)
                    .build())
                    .gap(true)
                    .density(printParameters.getDensity())
                    .cls()
                    .image(TImage.builder()
                            .x(0)
                            .y(0)
                            .image(new AndroidSourceImage(bitmap))
                            .compress(true)
                            .build())
                    .print(printNum);
        } else if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            // Continuous paper turns gap sensing off, and the image position is left to the
            // builder's defaults.
            tspl.direction(TDirection.builder()
                    .direction(TDirection.Direction.UP_OUT)
                    .mirror(TDirection.Mirror.NO_MIRROR)
                    .build())
                    .gap(false)
                    .density(printParameters.getDensity())
                    .cls()
                    .image(TImage.builder()
                            .image(new AndroidSourceImage(bitmap))
                            .compress(true)
                            .build())
                    .print(printNum);
        } else if (printParameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            // Black-mark paper uses gap(true), the same setting as label paper.
            tspl.direction(TDirection.builder()
                    .direction(TDirection.Direction.UP_OUT)
                    .mirror(TDirection.Mirror.NO_MIRROR)
                    .build())
                    .gap(true)
                    .density(printParameters.getDensity())
                    .cls()
                    .image(TImage.builder()
                            .image(new AndroidSourceImage(bitmap))
                            .compress(true)
                            .build())
                    .print(printNum);
        }

        // If the paper code matches none of the three branches, no direction, image or print
        // command is queued, yet the write and the success callback still run.
        safeWrite(tspl);
        // Reached only when safeWrite did not throw.
        onPrintSuccess();
        //统计打印成功数量
        HashMap<String, String> valuesMap = new HashMap<>(2);
        // The analytics event records the prefix of DL_GE500 as the model, with the sequence flag
        // as text.
        valuesMap.put("model", PrinterType.DL_GE500.getPrefix());
        valuesMap.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", valuesMap);

    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the encoded bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * Sends every command queued on the printer in one write. A failed write or a report that is
     * not ok is raised as a RuntimeException.
     */
    private void safeWrite(PSDK printer) {
        try {
            final WroteReporter reporter = printer.write();
            if (!reporter.isOk()) {
                throw new IOException("写入数据失败", reporter.getException());
            }
        } catch (Exception e) {
            // Both the not-ok report and any exception from write() are wrapped here into one
            // unchecked type, with the original kept as the cause.
            throw new RuntimeException(e);
        }
    }

}
