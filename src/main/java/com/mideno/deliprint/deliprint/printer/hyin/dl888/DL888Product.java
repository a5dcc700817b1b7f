/*
 * Represents a DL888 printer. print hands the job to DL888PrinterIntentService, connect goes
 * through DL888ConnectService, and getPrinterStatus polls the open HPRT port for cover, paper and
 * overheat bits. The static printing flag is set here and cleared by the print service. It is
 * shared by all instances and keeps status polling off the port while a job runs.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl888;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

import tspl.HPRTPrinterHelper;

/**
 * 台湾版打印机 DL888
 */
public class DL888Product extends BaseDevicesProduct {
    /**
     * Static, so setting it through this at print time sets it for every DL888Product.
     */
    public static boolean printing = false;


    public DL888Product(String name, String address) {
        super(PrinterType.DL_888, name, address);
    }

    @Override
    public void print(Context context, PrintParameters parameters, OnPrintStatusListener statusListener) {
        this.printing = true;
        new DL888PrinterIntentService().start(context, parameters, statusListener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener statusListener) {
        DL888ConnectService dl888ConnectService = new DL888ConnectService();
        dl888ConnectService.connect(this, statusListener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // A fresh status on every call, so the early return while printing reports no fault.
        printerStatus = new PrinterStatus();//清除状态
        //避免打印过程中，获取状态断掉连接，因为获取打印机状态会占用打印机的接口
        if (printing) {
            return printerStatus;
        }
        if (HPRTPrinterHelper.IsOpened()) {
            try {
                // Sends the status query and asks for 2 bytes back; only the first byte is
                // decoded.
                byte[] sta = {(byte) 27, (byte) 33, (byte) 63};//状态查询
                HPRTPrinterHelper.WriteData(sta);
                byte[] b = HPRTPrinterHelper.ReadData(2);

                if (b != null && b.length > 0) {
                    // Bit 0 means cover open, bit 2 no paper and bit 7 overheat. Several bits may
                    // be set, and the error status keeps the last match; e.g. 0x05 sets both the
                    // cover and the paper text but leaves PAPER.
                    if ((b[0] & 1) == 1) {
                        printerStatus.setCoverStatus("开盖");
                        printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
                    }
                    if ((b[0] & 4) == 4) {
                        printerStatus.setPaperStatus("缺纸");
                        printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
                    }
                    if ((b[0] & 128) == 128) {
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
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public String model() {
        return "vender_prt";
    }
}
