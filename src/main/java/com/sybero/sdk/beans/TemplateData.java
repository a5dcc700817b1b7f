/*
 * Pairs a template's print data bytes with its RFID string, using package-private fields that code
 * in the same package can set directly.
 */
package com.sybero.sdk.beans;

import androidx.annotation.Keep;

@Keep
public class TemplateData {
    byte[] printData;
    String rfidString;

    public byte[] getPrintData() {
        return printData;
    }

    public String getRfidString() {
        return rfidString;
    }

    public void setPrintData(byte[] printData) {
        this.printData = printData;
    }

    public void setRfidString(String rfidString) {
        this.rfidString = rfidString;
    }
}
