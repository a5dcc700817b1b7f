/*
 * Builds a single TSPL label job for the GE430 and writes it to the printer at once. Image
 * preparation comes from the base class's handleBitmap300. The LabelCommand then gets size, clear,
 * paper sensing, direction, status query, density, the compressed bitmap, print count and a beep.
 * The bytes go through the Gprinter port held by PrinterPortManager, and the base class's success
 * or failure callbacks report the result. Analytics records only writes that return true.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.ge430;

import android.graphics.Bitmap;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.jiabo.base.JiaBoPrinterIntentService;
import com.gprinter.command.LabelCommand;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import timber.log.Timber;

public class GE430NewPrinterIntentService extends JiaBoPrinterIntentService {


    public GE430NewPrinterIntentService() {
        super("GE430NewPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters printParameters) {
        Bitmap bitmap = handleBitmap300(printParameters);
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(printParameters.getLabelWidth(), printParameters.getLabelHeight());
        tsc.addCls();
        tsc.addReference(0, 0);
        // Continuous paper sends gap 0. Black-mark paper sends the mark height and a shifted
        // reference. Every other paper type, labels included, gets gap 2.
        if (printParameters.getPaperType() == PaperType.SERIAL_PAPER) {
            tsc.addGap(0);
        } else if (printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            tsc.addBline(printParameters.getBlackHeight());
            // The Y offset is 8 times the adjustment height, truncated to an int; for example,
            // 2.25 becomes 18. It is queued after the (0, 0) reference.
            tsc.addReference(0, (int) (8 * (printParameters.getHandfulAdjustHeight())));
        } else {
            tsc.addGap(2);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);//左上角为0点
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // getDensity is an index into LabelCommand.DENSITY, so a value outside the enum's range
        // throws before anything is sent.
        tsc.addDensity(LabelCommand.DENSITY.values()[printParameters.getDensity()]);
        tsc.addZLibBitmap(0, 0, bitmap.getWidth(), bitmap, false);

        // Sequential mode always prints 1 copy. Otherwise getPrintNum copies go in one command.
        if (printParameters.isSeq()) {
            tsc.addPrint(1);
        } else {
            tsc.addPrint(printParameters.getPrintNum());
        }
        tsc.addSound(2, 100);
        Vector<Byte> datas = new Vector<>();
        List<Byte> bytes = tsc.getCommand();
        datas.addAll(bytes);
        try {
            boolean b = PrinterPortManager.getGpPort().writeDataImmediately(datas);
            Timber.d("writeDataImmediately:" + b);
            // Success is reported before the analytics event is sent. A false write reports
            // failure and skips analytics.
            if (b) {
                onPrintSuccess();
            } else {
                onPrintFail();
                return;
            }
            HashMap<String, String> map = new HashMap<>(2);
            map.put("model", PrinterType.DL_886NEW.getPrefix());
            map.put("type", printParameters.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", map);
        } catch (IOException e) {
            Timber.d("writeDataImmediately:e," + e.getMessage());
            e.printStackTrace();
            onPrintFail();
        }
    }
}
