/*
 * Represents a DL886 printer. Printing is handed to DL886PrinterIntentService unless black-flag
 * paper is chosen, and connecting goes to DL886ConnectService. Status is polled directly through
 * the HPRT helper on the open port, and the model string is fixed.
 */
package com.mideno.deliprint.deliprint.printer.hyin.dl886;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

import tspl.HPRTPrinterHelper;

/**
 * 产品类
 */

public class DL886Product extends BaseDevicesProduct {
    public DL886Product( String address, String name) {
        super(PrinterType.DL_886, address,name);
    }

    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener listener) {
        // Black-flag jobs are refused here with a dialog message and no service is started, so the
        // service never receives them from this path.
        if (printParameters.getPaperType() == PaperType.BLACK_FLAG_PAPER) {
            if (listener != null)
                listener.onDialogShowInfo("该机型不支持黑标纸打印");
        }else {
            new DL886PrinterIntentService().start(context,printParameters,listener);
        }



    }

    @Override
    public void connect(OnPrintConnectStatusListener listener) {
        new DL886ConnectService().connect(this,listener);
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        // A fresh status is built on each call. When the port is closed, the read returns nothing
        // or an exception occurs, it is returned with nothing set.
        printerStatus =new PrinterStatus();
        if(HPRTPrinterHelper.IsOpened()) {
            try {
                HPRTPrinterHelper.WriteData(new byte[]{(byte) 0x1B, (byte) 0x21, (byte) 0x3F});
                byte[] buffer = HPRTPrinterHelper.ReadData(2);
                if (null == buffer || buffer.length <= 0)
                    return printerStatus;
                // Only the first byte is examined. Each set flag fills its text field, and the
                // error status keeps the last match, so byte 0x05 sets both the cover and paper
                // text but leaves the error as PAPER.
                if ((buffer[0] & 0x01) == 0x01) {
                    printerStatus.setCoverStatus("开盖");
                    printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
                }
                if ((buffer[0] & 0x04) == 0x04) {
                    printerStatus.setPaperStatus("缺纸");
                    printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
                }
                if ((buffer[0] & 0x80) == 0x80) {
                    printerStatus.setTempStatus("过热");
                    printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printerStatus;

    }

    @Override
    public String  model() {

        return "vender_prt";
    }



}
