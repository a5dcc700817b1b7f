/*
 * Holds a label printer's cover, paper and temperature state as display strings, plus an error
 * flag that is raised once a PrinterErrorStatus is set.
 */
package com.mideno.deliprint.deliprint.printer;

import com.mideno.deliprint.deliprint.enums.PrinterErrorStatus;

public class PrinterStatus {
    /**
     * 标签刀盖的状态
     */
    private String coverStatus="合盖";
    /**
     * 标签纸状态
     */
    private String paperStatus="正常";
    /**
     * 标签温度状态
     */
    private String tempStatus="常温";

    /**
     * 打印机是否异常
     */
    private boolean error=false;


    /**
     * Null until setPrinterErrorStatus is called.
     */
    private PrinterErrorStatus printerErrorStatus;

    /**
     * The field defaults describe a healthy printer: cover closed, paper normal, normal
     * temperature.
     */
    public PrinterStatus() {
    }

    public PrinterStatus(String coverStatus, String paperStatus, String tempStatus) {
        this.coverStatus = coverStatus;
        this.paperStatus = paperStatus;
        this.tempStatus = tempStatus;
    }

    public PrinterErrorStatus getPrinterErrorStatus() {
        return printerErrorStatus;
    }

    /**
     * Sets error to true for any argument, null included; nothing in the class clears it, so an
     * instance stays in error once this is called.
     */
    public void setPrinterErrorStatus(PrinterErrorStatus printerErrorStatus) {
        this.printerErrorStatus = printerErrorStatus;

        error = true;
    }

    public boolean isError() {
        return error;
    }

    public String getCoverStatus() {
        return coverStatus;
    }

    public void setCoverStatus(String coverStatus) {
        this.coverStatus = coverStatus;
    }

    public String getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    public String getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(String tempStatus) {
        this.tempStatus = tempStatus;
    }
}
