/*
 * Prints one image file through the TSPL library: the file is decoded, scaled to the label size,
 * turned into a one-bit image by the cached print mode, and wrapped in page, direction, gap,
 * density, clear, image and print commands before being written through the shared GE500 port.
 * printImg builds the commands and calls safeWrite, which records the outcome in the writeOk
 * field. printImg reads that field right after the call to choose the fail or success callback,
 * and only on success sends an analytics event.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.ge450;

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

public class DLGE450PrinterIntentService extends BasePrintIntentService {

    /**
     * Result of the latest safeWrite call. It is reset to false at the start of every write, so a
     * value from an earlier job never carries over.
     */
    private boolean writeOk;


    public DLGE450PrinterIntentService() {
        super("GE450WPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Log.e("printImg", "start");
        Bitmap printBitmap = BitmapFactory.decodeFile(printParameters.getFilePath());
        int height = printBitmap.getHeight();
        int width = printBitmap.getWidth();
        // The target is eight pixels per label unit on each axis. For example, a 40-wide label and
        // a 640-pixel-wide image give wScale = 320 / 640 = 0.5. Width and height scale separately,
        // so the aspect ratio is not kept.
        float wScale = (float) (8 * printParameters.getLabelWidth()) / width;
        float hScale = (float) (8 * printParameters.getLabelHeight()) / height;
        Matrix m = new Matrix();
        m.postScale(wScale, hScale);
        Bitmap printLastBitmap = Bitmap.createBitmap(printBitmap, 0, 0, width, height, m, true);
        Bitmap initBitmap;

        String printModel = ACache.get(this).getAsString("acache_print_mode");
        // A missing or empty mode maps to the empty case, so the default is the gray-then-Floyd
        // path. The mid mode and any unknown value both use fixed-threshold binarisation.
        switch (TextUtils.isEmpty(printModel) ? "" : printModel) {
            case "":
            case "acache_print_mode_high": {
                //区分打印模式(经典模式&&精细模式)
                //高位图位图处理
                initBitmap = BitmapFlex.bitmap2Gray(printLastBitmap);
                initBitmap = BitmapFlex.convertGreyImgByFloyd(initBitmap);
                break;
            }
            case "acache_print_mode_mid": {
                //固定值位图处理
                initBitmap = BitmapFlex.fixedBinaryBmp(printLastBitmap);
                break;
            }
            default: {
                initBitmap = BitmapFlex.fixedBinaryBmp(printLastBitmap);
                break;
            }
        }

        int finalPrintNum;
        // Sequential jobs and negative counts print one copy; any other count passes through, zero
        // included. For example, printNum 3 without seq gives 3, and printNum -2 gives 1.
        if (printParameters.getPrintNum() < 0 || printParameters.isSeq()) {
            finalPrintNum = 1;
        } else {
            finalPrintNum = printParameters.getPrintNum();
        }

        // 设置页面宽高
        GenericTSPL tspl = PrinterPortManager.getGe500Port()
                .page(
                        TPage.builder()
                                .width(printParameters.getLabelWidth())
                                .height(printParameters.getLabelHeight())
                                .build()
                );
        /**
         * direction   打印方向
         * mirror    镜像打印
         */
        Log.e("mode", "tspl");

        Log.e("getPaperType", printParameters.getPaperType().getCode() + "");
        Log.e("getPaperType", printParameters.getLabelWidth() + "");
        Log.e("getPaperType", printParameters.getLabelHeight() + "");
        // Label paper sends gap on and places the image at 0,0 explicitly, serial paper sends gap
        // off, and black-mark paper sends gap on without explicit coordinates. A paper type
        // matching none of the three adds nothing after the page, and that page is still written
        // below.
        if (printParameters.getPaperType().getCode() == PaperType.LABEL_PAPER.getCode()) {

            tspl.direction(
                    TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build()
            ).gap(true)
                    .density(printParameters.getDensity())
                    .cls()
                    .image(
                            TImage.builder()
                                    .x(0) // X 坐标
                                    .y(0) // Y 坐标
                                    .image(new AndroidSourceImage(initBitmap))
                                    .compress(true)
                                    .build()
                    )
                    .print(finalPrintNum);

        } else if (printParameters.getPaperType().getCode() == PaperType.SERIAL_PAPER.getCode()) {
            tspl.direction(
                    TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build()
            ).gap(false)
                    .density(printParameters.getDensity())
                    .cls() // 清除打印缓冲区
                    .image(
                            TImage.builder()
                                    .image(new AndroidSourceImage(initBitmap))
                                    .compress(true)
                                    .build()
                    )
                    .print(finalPrintNum);

        } else if (printParameters.getPaperType().getCode() == PaperType.BLACK_FLAG_PAPER.getCode()) {
            tspl.direction(
                    TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build()
            ).gap(true)
                    .density(printParameters.getDensity())
                    .cls() // 清除打印缓冲区
                    .image(
                            TImage.builder()
                                    .image(new AndroidSourceImage(initBitmap))
                                    .compress(true)
                                    .build()
                    )
                    .print(finalPrintNum);
        }

        // Commands only collect in the tspl object until this call sends them. The call returns
        // nothing, so writeOk must be checked straight after it.
        safeWrite(tspl);
        if (!writeOk) {
            onPrintFail();
            return;
        }
        onPrintSuccess();

        HashMap<String, String> countMessage = new HashMap(2);
        countMessage.put("model", PrinterType.DL_GE500.getPrefix());
        countMessage.put("type", printParameters.isSeq() + "");
        UMengCountUtils.complexUCount("successPrinterCount", countMessage);
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A reporter that is not ok becomes an IOException carrying its cause. That exception, like
     * any other from write, is caught and logged with writeOk left false, so no exception reaches
     * the caller.
     */
    private void safeWrite(final PSDK printer) {
        /**
         * 通用底层方法，向打印机写入 TSPL 数据。
         */
        writeOk = false;
        try {
            WroteReporter reporter = printer.write();
            if (!reporter.isOk()) {
                throw new IOException(
                        "写入数据失败",
                        reporter.getException()
                );
            }
            writeOk = true;
        } catch (final Exception e) {
            Log.e("safeWrite", "write failed", e);
        }
    }
}
