/*
 * Decodes a saved label image, stretches it to the label's dot size, turns it into a one-bit
 * picture according to a cached print-mode setting, and sends it to the GE500 as a TSPL job.
 * printImg builds the whole command chain on the shared GE500 port from PrinterPortManager,
 * choosing label, continuous or black-line media by paper type, then hands the chain to safeWrite.
 * safeWrite turns any write failure into a RuntimeException. Because of that, the success callback
 * and the analytics event run only after the write returns without throwing.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge500;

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

public class DLGE500PrinterIntentService extends BasePrintIntentService{

    public DLGE500PrinterIntentService() {
        super("GE500PrinterIntentService");
    }
    @Override
    public void printImg(PrintParameters printParameters) {
        Log.e("printImg", "start");
        Bitmap bitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        Bitmap bmp = null;
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        // Label size times 8 gives the target size in dots. For example, a 40 mm wide label and a
        // 400-pixel-wide image give 320 / 400 = 0.8.
        float scaleWidth  = ((float)printParameters.getLabelWidth()*8.0f) / w;
        float scaleHeight = ((float)printParameters.getLabelHeight()*8.0f) / h;
        Matrix matrix = new Matrix();

        // Width and height are scaled by separate factors, so the aspect ratio is not kept and the
        // image fills the page exactly.
        matrix.postScale(scaleWidth,scaleHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
        // An empty cached mode or "acache_print_mode_high" selects grey conversion with Floyd
        // dithering. Any other value selects a fixed-threshold binary image.
        String androidAcache = ACache.get(this).getAsString("acache_print_mode");
        if (TextUtils.isEmpty(androidAcache)){
            bmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
        }else{
            if (TextUtils.isEmpty(androidAcache)){
                bmp = BitmapFlex.fixedBinaryBmp(bitmap);
            }else{
                //高精度
                if(androidAcache.equals("acache_print_mode_high")){
                    bmp = BitmapFlex.convertGreyImgByFloyd(BitmapFlex.bitmap2Gray(bitmap));
                }else{
                    bmp = BitmapFlex.fixedBinaryBmp(bitmap);
                }
            }
        }


        GenericTSPL ge500 = null;
        // A negative count becomes 1, and sequential jobs always print one copy. Zero is passed
        // through unchanged, because the negative check runs first.
        int totalNum = printParameters.getPrintNum();
        if (totalNum < 0) {
            totalNum = 1;
        } else if (printParameters.isSeq()) {
            totalNum = 1;
        }
        Log.e("getPaperType", printParameters.getPaperType().getCode() + "");
        Log.e("getPaperType", printParameters.getLabelWidth() + "");
        Log.e("getPaperType", printParameters.getLabelHeight() + "");

        // Paper types are matched by code. If none of the three branches matches, ge500 stays
        // null, so psdk.write() in safeWrite throws a NullPointerException, which is rethrown as a
        // RuntimeException.
        if (printParameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {
            // Label mode uses the label's own page size and places the image at the origin.
            ge500 = PrinterPortManager.getGe500Port()
                    .page(TPage.builder().width(printParameters.getLabelWidth())
                            .height(printParameters.getLabelHeight()).build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build())
                    .label()
                    .ribbon(false)
                    .density(printParameters.getDensity())
                    .reference(0, 0)
                    .cls()

                    .image(TImage.builder()
                            .x(0)
                            .y(0)
                            .image(new AndroidSourceImage(bmp))
                            .compress(false)
                            .build())
                    .print(totalNum);
        } else if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            // Continuous paper makes the page 5 units taller than the label height. Unlike the
            // label branch, no image coordinates are set here.
            ge500 = PrinterPortManager.getGe500Port()
                    .page(TPage.builder().width(printParameters.getLabelWidth())
                            .height(printParameters.getLabelHeight() + 5).build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build())
                    .continuous()
                    .ribbon(false)
                    .density(printParameters.getDensity())
                    .reference(0, 0)
                    .cls()

                    .image(TImage.builder()
                            .image(new AndroidSourceImage(bmp))
                            .compress(false)
                            .build())
                    .print(totalNum);
        } else if (printParameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            // Black-mark paper uses bline() media; apart from that, the chain matches the label
            // branch.
            ge500 = PrinterPortManager.getGe500Port()
                    .page(TPage.builder().width(printParameters.getLabelWidth())
                            .height(printParameters.getLabelHeight()).build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build())
                    .bline()
                    .ribbon(false)
                    .density(printParameters.getDensity())
                    .reference(0, 0)
                    .cls()

                    .image(TImage.builder()
                            .image(new AndroidSourceImage(bmp))
                            .compress(false)
                            .build())
                    .print(totalNum);
        }

        // If this throws, onPrintSuccess and the analytics below are skipped and the exception
        // leaves printImg.
        safeWrite(ge500);
        onPrintSuccess();

        //友盟统计
        HashMap<String, String> paramsMap = new HashMap<>(2);
        // The analytics event records the model prefix and whether the job was sequential, as a
        // string.
        paramsMap.put("model", PrinterType.DL_GE500.getPrefix());
        paramsMap.put("type",printParameters.isSeq()+ "");
        UMengCountUtils.complexUCount("successPrinterCount", paramsMap);
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality value of 100 has no effect on the
     * output.
     */
    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A failed report is wrapped, with its cause, in an IOException. That exception, and any
     * other, is then rethrown as an unchecked RuntimeException, so the caller sees a single
     * failure type.
     */
    private void safeWrite(PSDK psdk) {
        try {
            final WroteReporter wroted = psdk.write();
            if (!wroted.isOk()) {
                throw new IOException("写入数据失败", wroted.getException());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
