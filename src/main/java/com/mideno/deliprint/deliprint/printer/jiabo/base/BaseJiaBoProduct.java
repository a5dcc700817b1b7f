/*
 * Base product for Jiabo printers. print starts a JiaBoPrinterIntentService named from the printer
 * type's prefix, and connect goes through JiaBoConnectService. getPrinterStatus writes a status
 * query to the port held by PrinterPortManager and decodes the first reply byte with the
 * JiaBoCommandCode masks. Both capability flags return true.
 */
package com.mideno.deliprint.deliprint.printer.jiabo.base;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

import java.util.Vector;

import timber.log.Timber;

public class BaseJiaBoProduct extends BaseDevicesProduct {
    public BaseJiaBoProduct(PrinterType printerType, String name, String url) {
        super(printerType, name, url);
    }

    @Override
    public void print(Context context, PrintParameters parameters, OnPrintStatusListener statusListener) {
        // The service name is the type prefix followed by "PrinterIntentService", so different
        // printer types run under different names.
        new JiaBoPrinterIntentService(getPrinterType().getPrefix() + "PrinterIntentService").start(context, parameters, statusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener statusListener) {
        JiaBoConnectService jiaBoConnectService=new JiaBoConnectService();
        jiaBoConnectService.connect(this,statusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // Reset on every call, so a missing port, a failed read or an exception returns a status
        // with no fault set.
        printerStatus = new PrinterStatus();
        byte[] b = new byte[100];
        if (PrinterPortManager.getGpPort() != null) {
            try {
                // The query is ESC, '!', '?' followed by CR LF, copied into a Vector because that
                // is what writeDataImmediately is given.
                byte[] status = new byte[]{
                        0x1b, '!', '?', '\r','\n'
                };
                Vector<Byte> datas = new Vector<Byte>(status.length);
                for (int i = 0; i < status.length; i++) {
                    datas.add(status[i]);
                }
                PrinterPortManager.getGpPort().writeDataImmediately(datas);
                int result=PrinterPortManager.getGpPort().readData(b);
                Timber.d("getPrinterStatus:"+result+",buffer[0]:"+b[0]);
                // Decoding is skipped unless readData reports at least one byte read.
                if (result > 0) {

                    // The checks run paper, cover, then error, so when several bits are set the
                    // last one decides the error status; e.g. 0x05 ends as COVER, the opposite of
                    // the DL888 order.
                    if((b[0]&JiaBoCommandCode.TSC_STATE_PAPER_ERR)>0) {
                        printerStatus.setPaperStatus("缺纸");
                        printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
                    }

                    if((b[0]&JiaBoCommandCode.TSC_STATE_COVER_OPEN)>0) {
                        printerStatus.setCoverStatus("开盖");
                        printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
                    }

                    if((b[0]&JiaBoCommandCode.TSC_STATE_ERR_OCCURS)>0) {
                        printerStatus.setTempStatus("过热");
                        printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return printerStatus;
    }

    @Override
    public boolean isHandfulAdjustBlackGap() {
        return true;
    }

    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public String model() {
        return "vender_jb";
    }


}
