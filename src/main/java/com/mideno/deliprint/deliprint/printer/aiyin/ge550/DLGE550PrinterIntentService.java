/*
 * Prints one image job on the GE550 over the GE500 port. printImg decodes the image file and
 * scales it to the label at 12 dots per millimetre. It turns the result into a black-and-white
 * bitmap by one of two paths, chosen by the cached print mode. It then builds a TSPL page whose
 * media command depends on the paper type, and sends it through safeWrite. safeWrite throws on any
 * failure, so onPrintSuccess and the analytics count run only after a write the printer reported
 * as OK.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge550;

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
import java.util.Map;

public class DLGE550PrinterIntentService extends BasePrintIntentService {
    public DLGE550PrinterIntentService() {
        super("GE500PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        Log.e("printImg", "start");
        // If the file cannot be decoded, BitmapFactory.decodeFile returns null, and the next line
        // throws NullPointerException.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(parameters.getFilePath());

        int h = sourceBitmap.getHeight();
        int w = sourceBitmap.getWidth();
        // Scale the image to the label size at 12 dots per millimetre
        float scaleW = 12.0f * parameters.getLabelWidth() / w ;
        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 40 mm
        // label and a 240 px wide image give scaleW = 12 × 40 / 240 = 2.0, so the result is 480
        // dots wide.
        float scaleH = 12.0f * parameters.getLabelHeight() / h ;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);

        // With the matrix applied, the new bitmap is about w·scaleW by h·scaleH pixels, and
        // filter=true smooths the resampling.
        Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);

        Bitmap finalBitmap2;
        String printModel = ACache.get(this).getAsString("acache_print_mode");
        // A missing or empty mode, or "acache_print_mode_high", takes the grayscale plus Floyd
        // dithering path. Any other non-empty value gets the fixed threshold conversion instead.
        if (!TextUtils.isEmpty(printModel) && !printModel.equals("acache_print_mode_high")) {
            finalBitmap2 = BitmapFlex.fixedBinaryBmp(finalBitmap);
        } else {
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(finalBitmap);
            finalBitmap2 = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        }

        //获取到打印数量
        int printNum;

        // A negative count and sequence printing both force one copy. A count of 0 is passed
        // through unchanged.
        if (parameters.getPrintNum() < 0 || parameters.isSeq()) {
            printNum = 1;
        } else {
            printNum = parameters.getPrintNum();
        }
        GenericTSPL print = null;


        Log.e("getPaperType", parameters.getPaperType().getCode() + "");
        Log.e("getPaperType", parameters.getLabelWidth() + "");
        Log.e("getPaperType", parameters.getLabelHeight() + "");


        // Paper types are compared by code. If none of the three codes matches, print stays null,
        // and safeWrite then throws a RuntimeException that wraps the NullPointerException from
        // write().
        if (parameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {

            // The page takes the label width and height exactly as given by the parameters.
            print = PrinterPortManager.getGe500Port().page(TPage.builder()
                    .width(parameters.getLabelWidth())
                    .height(parameters.getLabelHeight())
                    .build());

            // The order matters: media mode and settings come first, then cls clears the image
            // buffer before the image is drawn at the origin, and print(printNum) comes last.
            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .label()
                    .ribbon(false)
                    .density(parameters.getDensity())
                    .reference(0, 0)
                    .cls()
                    .image(TImage.builder().x(0).y(0).image(new AndroidSourceImage(finalBitmap2)).compress(true).build())

                    .print(printNum);

        } else if (parameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            // Continuous paper gets a page 5 units taller than the label, and its image is placed
            // without explicit x/y.
            print = PrinterPortManager.getGe500Port().page(TPage.builder()
                    .width(parameters.getLabelWidth())
                    .height(parameters.getLabelHeight() + 5)
                    .build());

            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .continuous()
                    .ribbon(false)
                    .density(parameters.getDensity())
                    .reference(0, 0)
                    .cls()
                    .image(TImage.builder().image(new AndroidSourceImage(finalBitmap2)).compress(true).build())

                    .print(printNum);
        }else if (parameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            // Black-mark paper uses bline() as the media command, with the plain label size.
            print = PrinterPortManager.getGe500Port().page(TPage.builder()
                    .width(parameters.getLabelWidth())
                    .height(parameters.getLabelHeight())
                    .build());

            print
                    .direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .bline()
                    .ribbon(false)
                    .density(parameters.getDensity())
                    .reference(0, 0)
                    .cls()
                    .image(TImage.builder().image(new AndroidSourceImage(finalBitmap2)).compress(true).build())

                    .print(printNum);
        }
        // Nothing is sent to the printer before this call. It throws on any failure, so the lines
        // below run only after a successful write.
        safeWrite(print);

        onPrintSuccess();


        Map<String, String> data = new HashMap<>(2);
        // The job is counted under the DL_GE500 prefix and the sequence flag.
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
     * Every exception, including the IOException built from a non-OK report, is rethrown as a
     * RuntimeException.
     */
    private void safeWrite(PSDK ps) {
        try {
            // write() sends the commands built up by the chain and reports the outcome instead of
            // throwing.
            WroteReporter reporter = ps.write();
            if (!reporter.isOk()) {
                throw new IOException("写入数据失败", reporter.getException());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
