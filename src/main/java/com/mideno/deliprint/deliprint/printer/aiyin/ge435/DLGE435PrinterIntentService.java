/*
 * Turns an image file into a TSPL print job for a label printer and sends it over the shared port
 * held by PrinterPortManager. printImg decodes the image and scales it to the label's size in
 * dots. It then reduces the image to black and white according to the cached print mode, adds TSPL
 * commands that depend on the paper type, and hands the command builder to safeWrite. safeWrite
 * stores its outcome in the writeOk field, which printImg reads straight afterwards to choose
 * onPrintSuccess or onPrintFail. A successful print also records a count event.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge435;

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

public class DLGE435PrinterIntentService extends BasePrintIntentService {

    /**
     * Result of the most recent safeWrite call, meaningful only right after it, because safeWrite
     * resets it to false before each write.
     */
    private boolean writeOk;




    public DLGE435PrinterIntentService() {
        super("GE430PrinterIntentService");
    }



    @Override
    public void printImg(PrintParameters parameters) {
        Log.e("printImg","start");
        Bitmap bitmapSource = BitmapFactory.decodeFile(parameters.getFilePath());


        int height = bitmapSource.getHeight();
        int width = bitmapSource.getWidth();
        // Label sizes are in millimetres and the factor 8 turns them into printer dots (8 per
        // millimetre), so a 40 mm label with a 640 px wide image gives 320 / 640 = 0.5. Width and
        // height are scaled separately, so the image is stretched to fill the label exactly.
        float scaleWidth = parameters.getLabelWidth() * 8.0F / width ;
        float scaleHeight = parameters.getLabelHeight() * 8.0F / height ;

        // 缩放图片动作

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBmp = Bitmap.createBitmap(bitmapSource, 0, 0, width,
                height, matrix, true);
        String cache_print_mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap bitmap;

        // With no cached mode, or the cached value acache_print_mode_high, the scaled image goes
        // through bitmap2Gray and then convertGreyImgByFloyd; any other cached value uses
        // fixedBinaryBmp instead.
        if (TextUtils.isEmpty(cache_print_mode) || (!TextUtils.isEmpty(cache_print_mode) && cache_print_mode.equals("acache_print_mode_high"))) {
            bitmap = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(newBmp));
        } else {
            bitmap = BitmapFlex.fixedBinaryBmp(newBmp);
        }

        // Negative copy counts fall back to 1, while zero passes through unchanged; sequence
        // printing always prints a single copy per job.
        int printNum = parameters.getPrintNum() < 0 ? 1 : parameters.getPrintNum();


        if (parameters.isSeq()) {
            printNum = 1;
        }


        // The chain below only adds commands to tspl; the data is sent later by the write call
        // inside safeWrite.
        GenericTSPL tspl = PrinterPortManager.getGe500Port().page(TPage.builder().width(parameters.getLabelWidth()).height(parameters.getLabelHeight()).build());
        Log.e("mode","tspl");
        Log.e("getPaperType",""+parameters.getPaperType().getCode()) ;
        Log.e("getPaperType",""+parameters.getLabelWidth());
        Log.e("getPaperType",""+parameters.getLabelHeight());


        // Label and black-mark paper turn gap detection on and serial paper turns it off; only the
        // label branch places the image explicitly at 0,0. A paper type matching none of the three
        // adds no image or print commands, but the page set-up is still written.
        if (parameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {
            ((GenericTSPL) tspl.direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(true)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().
                            x(0).
                            y(0).
                            image(new AndroidSourceImage( bitmap)).
                            compress(true).build()))
                    .print(printNum);
        } else if (parameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            ((GenericTSPL) tspl.direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(false)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().
                            image(new AndroidSourceImage(bitmap)).
                            compress(true).build()))
                    .print(printNum);
        } else if (parameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            ((GenericTSPL) tspl.direction(TDirection.builder().direction(TDirection.Direction.UP_OUT).mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(true)
                    .density(parameters.getDensity())
                    .cls()
                    .image(TImage.builder().
                            image(new AndroidSourceImage(bitmap)).
                            compress(true).build()))
                    .print(printNum);
        }



        // Must run before the writeOk check, since that field only reflects this call.
        safeWrite(tspl);

        if (!writeOk) {
            onPrintFail();
            return;
        }

        onPrintSuccess();

        // Statistics are recorded only after a successful write, using the DL_GE500 prefix as the
        // model and the isSeq value as "true" or "false" for the type.
        Map<String, String> map = new HashMap<>(2);
        map.put("model", PrinterType.DL_GE500.getPrefix());
        map.put("type", parameters.isSeq() ? "" + parameters.isSeq() : "" + parameters.isSeq());
        UMengCountUtils.complexUCount("successPrinterCount", map);

    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect.
     */
    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Sends all commands built on psdk. A reporter that is not ok is turned into an IOException
     * carrying its cause, and the same catch logs it. Every failure, including an exception thrown
     * by write itself, therefore leaves writeOk false and nothing propagates to the caller.
     */
    private void safeWrite(PSDK psdk) {
        writeOk = false;
        try {
            WroteReporter reporter = psdk.write();
            if (!reporter.isOk()) {
                throw new IOException("写入数据失败", reporter.getException());
            }
            writeOk = true;
        } catch (Exception e) {
            Log.e("safeWrite", "write failed", e);
        }
    }
}
