/*
 * Builds one label job for the DL_720 type and sends it to the shared printer port. Paper mode,
 * direction, status query, density, a compressed bitmap at the left edge, copy count and a sound
 * command are appended in that order. The buffer is then written in one call whose result drives
 * the inherited success or fail callback and, on success, the analytics count.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.dl720;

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

public class DL720PrinterIntentService extends JiaBoPrinterIntentService{

    public DL720PrinterIntentService() {
        super("DL720PrinterIntentService");
    }

    @Override
    public void printImg(PrintParameters parameters) {
        Bitmap bitmap = handleBitmap(parameters);
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(parameters.getLabelWidth(),parameters.getLabelHeight());
        tsc.addCls();
        tsc.addReference(0, 0);//设置原点坐标
        // Serial paper gets gap 0, black-flag paper a black line plus an origin moved down by 8
        // times the adjust height (1.5 gives 12), and any other type gap 2.
        if (parameters.getPaperType() == PaperType.SERIAL_PAPER) {
            tsc.addGap(0);
        } else if (parameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            tsc.addBline(parameters.getBlackHeight());
            tsc.addReference(0, (int) (8 * parameters.getHandfulAdjustHeight()));
        } else {
            tsc.addGap(2);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // getDensity must be a valid index into the DENSITY constants, or this line throws before
        // anything is sent.
        tsc.addDensity(LabelCommand.DENSITY.values()[parameters.getDensity()]);
        Timber.d("writeDataImmediately0000");
        // Unlike the DL320 and DL886New services, the bitmap starts at x 0 and goes through the
        // compressed bitmap command, with false as its last argument.
        tsc.addZLibBitmap(0, 0, bitmap.getWidth(), bitmap,false);
        if(parameters.isSeq()){
            tsc.addPrint(1);
        }else{
            tsc.addPrint(parameters.getPrintNum());
        }
        tsc.addSound(2,100);
        Vector<Byte> datas = new Vector<>();
        datas.addAll(tsc.getCommand());
        Timber.d("writeDataImmediately");
        try {
            // A false result is handled like an exception except for the logging: fail callback,
            // then return.
            boolean isSucess = PrinterPortManager.getGpPort().writeDataImmediately(datas);
            Timber.d("writeDataImmediately:" + isSucess);
            if (isSucess)
                onPrintSuccess();
            else {
                onPrintFail();
                return;
            }
            // Recorded under the DL_720 prefix only after a write that reports success.
            HashMap<String,String> data = new HashMap<>(2);
            data.put("model", PrinterType.DL_720.getPrefix());
            data.put("type",parameters.isSeq()+"");
            UMengCountUtils.complexUCount("successPrinterCount",data);
        } catch (IOException e) {
            // On IOException the failure is logged and reported through the fail callback.
            Timber.d("writeDataImmediately:e," + e.getMessage());
            e.printStackTrace();
            onPrintFail();
        }

    }
}
