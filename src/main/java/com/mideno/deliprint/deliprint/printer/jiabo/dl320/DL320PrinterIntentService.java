/*
 * Builds a label command buffer from the print parameters and the bitmap from handleBitmap, sends
 * it to the shared printer port in one write, and reports the result through the inherited success
 * and fail callbacks, counting the print for analytics once the write succeeds.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl320;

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
import java.util.Vector;

import timber.log.Timber;

public class DL320PrinterIntentService extends JiaBoPrinterIntentService {

    public DL320PrinterIntentService() {
        super("DL886NewPrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        Bitmap bitmap = handleBitmap(parameters);
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(parameters.getLabelWidth(), parameters.getLabelHeight());
        tsc.addCls();
        tsc.addReference(0, 0);//设置原点坐标
        // Serial paper gets gap 0, black-flag paper a black line of getBlackHeight, and any other
        // paper type falls through to gap 2.
        if (parameters.getPaperType() == PaperType.SERIAL_PAPER) {
            tsc.addGap(0);
        } else if (parameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            tsc.addBline(parameters.getBlackHeight());
            // A second origin command shifts the print down by 8 times the adjust height,
            // truncated by the int cast: 1.5 gives 12, 0.1 gives 0.
            tsc.addReference(0, (int) (8 * parameters.getHandfulAdjustHeight()));
        } else {
            tsc.addGap(2);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // getDensity indexes the DENSITY constants directly, so it must be from 0 to their count
        // minus one or the lookup throws.
        tsc.addDensity(LabelCommand.DENSITY.values()[parameters.getDensity()]);
        tsc.addBitmap(10, 0, bitmap.getWidth(), bitmap);
        // A sequential job sends a copy count of 1; otherwise getPrintNum copies are requested.
        if (parameters.isSeq()) {
            tsc.addPrint(1);
        } else {
            tsc.addPrint(parameters.getPrintNum());
        }
        tsc.addSound(2, 100);
        Vector<Byte> datas = new Vector<>();
        datas.addAll(tsc.getCommand());
        try {
            // A false return gets the same handling as a failure: fail callback and early return,
            // so nothing is counted.
            boolean isSucess = PrinterPortManager.getGpPort().writeDataImmediately(datas);
            Timber.d("writeDataImmediately:" + isSucess);
            if (isSucess)
                onPrintSuccess();
            else {
                onPrintFail();
                return;
            }
            // Recorded only after a write that reports success.
            HashMap<String, String> data = new HashMap<>(2);
            data.put("model", PrinterType.DL_886NEW.getPrefix());
            data.put("type", parameters.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", data);

        } catch (IOException e) {
            // An IOException is logged and reported through onPrintFail.
            Timber.d("writeDataImmediately:e," + e.getMessage());
            e.printStackTrace();
            onPrintFail();
        }
    }
}
