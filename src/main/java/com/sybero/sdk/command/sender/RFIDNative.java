/*
 * Declares the native entry points behind RFID, each taking the calling RFID as its last argument.
 * The static initializer loads the DsThermalAndroid library when the class is first initialized,
 * which happens in RFID's constructor, so a missing library surfaces there as an
 * UnsatisfiedLinkError.
 */
package com.sybero.sdk.command.sender;

public class RFIDNative {
    private static final String TAG = "RFIDNative";

    static {
        System.loadLibrary("DsThermalAndroid");
    }

    public native boolean locateLabel(RFID rfid);

    public native boolean setReadPower(int power, RFID rfid);

    public native boolean setWritePower(int power,RFID rfid);

    public native byte[] getEpc(RFID rfid);

    public native boolean setEpc(String hexText,RFID rfid);

    public native boolean setEpc(byte[] epc,RFID rfid);

    public native byte[] getTid(RFID rfid);

    public native byte[] getUser(RFID rfid);

    public native boolean setUser(String hexText,RFID rfid);

    public native boolean setUser(byte[] user,RFID rfid);

    public native boolean setToGetEpcAfterPrint(int feedLen,RFID rfid);

    public native boolean setToGetTidAfterPrint(int feedLen,RFID rfid);

    public native boolean setToGetUserAfterPrint(int feedLen,RFID rfid);

    /**
     * RFID.readData passes the user array's length here and parses the returned bytes with
     * parseReadResponse.
     */
    public native byte[] feedPaperAndReadRfidData(int maxFeedLen,RFID rfid);

    public native byte[] feedPaperAndReadEpcOrTid(int maxFeedLen,RFID rfid);

    public native int getReadPower(RFID rfid);

    public native int getWritePower(RFID rfid);
}
