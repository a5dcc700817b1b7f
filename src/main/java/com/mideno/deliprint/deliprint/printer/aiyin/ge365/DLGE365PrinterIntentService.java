/*
 * Decodes the image, scales it to the label size times 8, reduces it to one bit per pixel and
 * builds a CPCL page on the GE365 port. The density goes out first as a separate ESC write. After
 * that, the page is written with its image, a form feed for non-continuous paper, and a print
 * command. The two writes run through safeWrite, which records any failure in writeFailed. A
 * failure reports the job as failed and skips the success statistics.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge365;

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
import com.printer.psdk.cpcl.GenericCPCL;
import com.printer.psdk.cpcl.args.CImage;
import com.printer.psdk.cpcl.args.CPage;
import com.printer.psdk.cpcl.args.CPrint;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.imagep.android.AndroidSourceImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DLGE365PrinterIntentService extends BasePrintIntentService {
    /**
     * Instance state shared by printImg and safeWrite. It is cleared at the start of each job.
     */
    private boolean writeFailed;

    public DLGE365PrinterIntentService() {
        super("GE500PrinterIntentService");
    }


    @Override
    public void printImg(PrintParameters printParameters) {
        Log.e("printImg", "start");


        Bitmap sourBmp = BitmapFactory.decodeFile(printParameters.getFilePath());

        int height = sourBmp.getHeight();
        int width = sourBmp.getWidth();

        // Unlike the DL885 service, no margin is subtracted here. For example, a 40-wide label and
        // a 640-pixel image give 320 / 640 = 0.5.
        float scaleNum = (float) printParameters.getLabelWidth() * 8 / width;
        float scaleHeightNum = (float) printParameters.getLabelHeight() * 8 / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum, scaleHeightNum); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(sourBmp, 0, 0, width, height, matrix, true);

        String mode = ACache.get(this).getAsString("acache_print_mode");
        Bitmap monoBitmap;
        // A missing or empty mode selects high precision.
        if (TextUtils.isEmpty(mode) || (!TextUtils.isEmpty(mode) && mode.equals("acache_print_mode_high"))) {//高精度
            Bitmap grayBitmap = BitmapFlex.bitmap2Gray(resizeBmp);

            monoBitmap = BitmapFlex.convertGreyImgByFloyd(grayBitmap);
        } else {//速度模式
            monoBitmap = BitmapFlex.fixedBinaryBmp(resizeBmp);
        }

        // A negative count or a sequence print becomes one copy. This value goes into the page's
        // copies setting.
        int printNum = printParameters.getPrintNum();
        if (printNum < 0 || printParameters.isSeq()) {
            printNum = 1;
        }

        GenericCPCL cpcl = PrinterPortManager.getGe365Port().page(CPage.builder()
                .copies(printNum)
                .width(printParameters.getLabelWidth() * 8)
                .height(printParameters.getLabelHeight() * 8)
                .build());
        // The reset must come before the first write, or a failure from an earlier job would mark
        // this one as failed.
        writeFailed = false;
        // If the density write fails, the page is still written, but the job ends up reported as
        // failed.
        safeWrite(PrinterPortManager.getEsc().thickness(printParameters.getDensity()));
        // Label paper and any other non-continuous paper type add form() so the printer feeds to
        // the next gap or mark; continuous paper prints without it.
        if (printParameters.getPaperType().getCode() != PaperType.SERIAL_PAPER.getCode()) {
            cpcl.image(
                    CImage.builder().image(new AndroidSourceImage(monoBitmap)).compress(true).build()
            )
                    .form()
                    .print(CPrint.builder().build());
        } else if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            // This branch is the exact complement of the one above, so exactly one of them runs.
            cpcl.image(CImage.builder().image(new AndroidSourceImage(monoBitmap)).compress(true).build())
                    .print(CPrint.builder().build());
        }

        // The builder calls above only assemble the page. Nothing reaches the printer until this
        // write.
        safeWrite(cpcl);

        // safeWrite records write errors in writeFailed; a failed job is not reported as a success.
        if (writeFailed) {
            Log.e("printImg", "write failed");
            onPrintFail();
            return;
        }
        onPrintSuccess();

        Map<String, String> typeMap = new HashMap<>(2);
        // The statistics model tag uses the prefix of PrinterType.DL_GE500. It is recorded only
        // after a successful print.
        typeMap.put("model", PrinterType.DL_GE500.getPrefix());
        typeMap.put("type", "" + printParameters.isSeq());
        UMengCountUtils.complexUCount("successPrinterCount", typeMap);
    }

    /**
     * Encodes the bitmap as a PNG at quality 100 and returns the bytes in memory.
     */
    private byte[] bitmap2Bytes(Bitmap resizeBmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resizeBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * Turns a failed write report into an exception that is caught and recorded in writeFailed for
     * the caller to check.
     */
    private void safeWrite(PSDK impl) {
        // A write report that is not OK and any thrown exception both end in the catch block,
        // which sets writeFailed and logs the error instead of rethrowing it.
        try {
            WroteReporter result = impl.write();
            if (!result.isOk()) {
                throw new IOException("写入数据失败", result.getException());
            }
        } catch (Exception e) {
            writeFailed = true;
            Log.e("safeWrite", "write failed", e);
        }
    }
}
