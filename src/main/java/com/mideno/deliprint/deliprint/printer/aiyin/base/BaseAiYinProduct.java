/*
 * Base class for printer models on the AiYin port. Printing runs through an
 * AiYinPrinterIntentService named after the printer type prefix, and connecting goes through
 * AiYinConnectService. Status is built by searching the port's status text for keywords.
 * Subclasses may replace print or status handling for one model.
 */
package com.mideno.deliprint.deliprint.printer.aiyin.base;

import android.content.Context;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;

public abstract class BaseAiYinProduct extends BaseDevicesProduct {

    public BaseAiYinProduct(PrinterType printerType, String name, String address) {
        super(printerType, name, address);
    }


    @Override
    public void print(Context context, PrintParameters printParameters, OnPrintStatusListener statusLisener) {
        new AiYinPrinterIntentService(getPrinterType().getPrefix() + "PrinterIntentService")
                .start(context, printParameters, statusLisener);
    }

    @Override
    public void connect(OnPrintConnectStatusListener statusListener) {
        new AiYinConnectService().connect(this, statusListener);
    }

    /**
     * @return 打印机状态
     */
    @Override
    public PrinterStatus getPrinterStatus() {
        // A new PrinterStatus is built on every call, so flags from an earlier query never carry
        // over into this one.
        printerStatus = new PrinterStatus();
        String printStatus = PrinterPortManager.getAiYinPort().printerStatus();
        // The keyword checks are independent substring tests. When several match, the last
        // setPrinterErrorStatus call is the one made last; for example, a cover-open report with
        // overheat ends with TEMPERATURE.
        if (printStatus.contains("CoverOpened")) {
            printerStatus.setCoverStatus("开盖");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.COVER);
        }
        if (printStatus.contains("NoPaper")) {
            //开盖时不报缺纸
            if (printStatus.contains("CoverOpened")) {
                printerStatus.setPaperStatus("正常");
            } else {
                printerStatus.setPaperStatus("缺纸");
                printerStatus.setPrinterErrorStatus(PrinterErrorStatus.PAPER);
            }
        }
        if (printStatus.contains("OverHeat")) {
            printerStatus.setTempStatus("过热");
            printerStatus.setPrinterErrorStatus(PrinterErrorStatus.TEMPERATURE);
        }
        return printerStatus;
    }

    @Override
    public boolean isSupportSwitchPaperType() {
        return true;
    }

    @Override
    public String model() {
        return "vender_ayin";
    }

}
