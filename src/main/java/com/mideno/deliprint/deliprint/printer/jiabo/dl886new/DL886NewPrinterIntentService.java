/*
 * Prepares one label print for the DL_886NEW type. The bitmap from handleBitmap is placed at x 10
 * with the compressed bitmap command, inside a buffer that also sets size, paper mode, direction,
 * status query, density, copies and sound. The buffer goes to the shared printer port in one
 * write, whose outcome drives the inherited callbacks and the success count.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl886new;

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

public class DL886NewPrinterIntentService extends JiaBoPrinterIntentService {

    public DL886NewPrinterIntentService() {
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
        // Gap 0 for serial paper, a black line plus a shifted origin for black-flag paper, and gap
        // 2 for anything else.
        if (parameters.getPaperType() == PaperType.SERIAL_PAPER) {
            tsc.addGap(0);
        } else if (parameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            tsc.addBline(parameters.getBlackHeight());
            // The offset is 8 times the adjust height cut to int, so 2.4 gives 19.
            tsc.addReference(0, (int) (8 * parameters.getHandfulAdjustHeight()));
        } else {
            tsc.addGap(2);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // getDensity is an enum index and must fall inside the DENSITY constants.
        tsc.addDensity(LabelCommand.DENSITY.values()[parameters.getDensity()]);
        tsc.addZLibBitmap(10, 0,bitmap.getWidth(), bitmap,false);
        // Sequential mode fixes the copy count at 1 and ignores getPrintNum.
        if (parameters.isSeq()) {
            tsc.addPrint(1);
        } else {
            tsc.addPrint(parameters.getPrintNum());
        }
        tsc.addSound(2, 100);
        Vector<Byte> datas = new Vector<>();
        datas.addAll(tsc.getCommand());
        try {
            // A false result from the port leads to the fail callback and an early return.
            boolean isSucess = PrinterPortManager.getGpPort().writeDataImmediately(datas);
            Timber.d("writeDataImmediately:" + isSucess);
            if (isSucess)
                onPrintSuccess();
            else {
                onPrintFail();
                return;
            }
            // Logged only after a write that reports success.
            HashMap<String, String> data = new HashMap<>(2);
            data.put("model", PrinterType.DL_886NEW.getPrefix());
            data.put("type", parameters.isSeq() + "");
            UMengCountUtils.complexUCount("successPrinterCount", data);

        } catch (IOException e) {
            // On IOException the failure callback fires.
            Timber.d("writeDataImmediately:e," + e.getMessage());
            e.printStackTrace();
            onPrintFail();
        }

    }

}
