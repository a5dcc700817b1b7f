/*
 * Turns a label image into a LabelCommand byte stream for the DL-720 and sends it to the printer.
 * prepareBitmap decodes the file, scales it to the label size and converts it to default or high
 * mode. printImg then builds the command sequence, serialises it to bytes and passes them to
 * PrinterSender. It calls onPrintSuccess or onPrintFail from the base service and tracks an event
 * only on success.
 */
package com.mideno.deliprint.deliprint.printer.dl720;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.ACacheUtils;
import com.mideno.deliprint.deliprint.Utils.BitmapUtils;
import com.mideno.deliprint.deliprint.Utils.EventTracker;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterSender;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.gprinter.command.LabelCommand;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import debug.log.DebugLog;

public class DL720PrinterIntentService extends BasePrintIntentService {

    public DL720PrinterIntentService() {
        super("DL720PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        int labelWidth = parameters.getLabelWidth();
        int labelHeight = parameters.getLabelHeight();
        Bitmap mBitmap = prepareBitmap(parameters);
        LabelCommand tsc = new LabelCommand();
        tsc.a();
        tsc.a(labelWidth, labelHeight);
        tsc.a();

        // The paper type picks the argument: 0 for SERIAL_PAPER, 2 for any other type.
        if (parameters.getPaperType() == PaperType.SERIAL_PAPER) {
            tsc.a(0);
        } else {
            tsc.a(2);
        }

        // 设置打印方向
        tsc.a(
                LabelCommand.DIRECTION.FORWARD
                , LabelCommand.MIRROR.NORMAL);
        tsc.a(LabelCommand.RESPONSE_MODE.ON);
        tsc.b(0, 0);
        // 设置打印密度
        tsc.a(LabelCommand.DENSITY.values()[parameters.getDensity()]);
        DebugLog.log("writeDataImmediately0000");
        tsc.a(
                0
                , 0
                , mBitmap.getWidth()
                , mBitmap);

        // In sequence mode the count is forced to 1, whatever getPrintNum returns.
        tsc.b(parameters.isSeq() ? 1 : parameters.getPrintNum());
        tsc.c(2, 100);


        Vector<Byte> datas = new Vector<Byte>();
        datas.addAll(tsc.b());

        DebugLog.log("writeDataImmediately");
        try {
            // A false result and an IOException both end in onPrintFail, and neither records the
            // success event.
            boolean write = PrinterSender.getInstance().sendData(datas);
            DebugLog.log("writeDataImmediately:" + write);
            if (write) {
                onPrintSuccess();
            } else {
                onPrintFail();
                return;
            }
            // The event is tracked only after a true write result.
            HashMap<String, String> resultMap = new HashMap<>(2);
            resultMap.put("model", "DL-720");
            resultMap.put("type", parameters.isSeq() + "");
            EventTracker.track("successPrinterCount", resultMap);
        } catch (IOException e) {
            DebugLog.log("writeDataImmediately:e," + e.getMessage());

            e.printStackTrace();
            onPrintFail();
        }
    }

    private Bitmap prepareBitmap(PrintParameters parameters) {
        // decodeFile returns null for a missing or undecodable file, which would make getHeight
        // throw.
        Bitmap bitmap = BitmapFactory.decodeFile(parameters.getFilePath());
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The target is (labelWidth − 2)·8 by (labelHeight − 1)·8 pixels. A 50×30 label with an
        // 800×600 image gives w = 48·8/800 = 0.48 and h = 29·8/600 ≈ 0.387, about 384×232 pixels.
        float w = (parameters.getLabelWidth() - 2) * 8f / width;
        float h = (parameters.getLabelHeight() - 1) * 8f / height;
        Matrix matrix = new Matrix();
        matrix.postScale(w, h);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        String printMode = ACacheUtils.get(this).getString("acache_print_mode");
        // Only the exact value acache_print_mode_default selects default mode; a missing, empty or
        // any other cached value falls through to preprocess plus high mode.
        if (!TextUtils.isEmpty(printMode) && printMode.equals("acache_print_mode_default")) {
            bitmap = BitmapUtils.toDefaultModeBitmap(bitmap);
        } else {
            bitmap = BitmapUtils.toHighModeBitmap(BitmapUtils.preprocess(bitmap));
        }
        return bitmap;
    }
}
