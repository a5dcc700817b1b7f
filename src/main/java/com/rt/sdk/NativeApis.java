/*
 * Declares the JNI entry points of the rt_printer_sdk library, which loads once when the class is
 * first initialized. All members are static native methods: most return finished byte frames,
 * getPrinterMaxWidth returns a width, and decodePackages parses incoming bytes.
 */
package com.rt.sdk;

import com.rt.sdk.responedata.DataPackage;

import java.util.ArrayList;

public class NativeApis {
    static {
        // If loading fails, class initialization throws, and every later use of NativeApis fails
        // with it.
        System.loadLibrary("rt_printer_sdk");
    }

    public static native byte[] getCommand(int funCode, int funSubCode);

    public static native byte[] getCommandWithInt(int funCode, int funSubCode, int data);

    public static native byte[] getCommandWithString(int funCode, int funSubCode, String data);

    public static native byte[] getCommandWithBytArray(int funCode, int funSubCode, byte[] data);

    public static native byte[] getProtocolData();

    public static native byte[] getStartDownFileData(byte[] param);

    public static native byte[] getDownFileNextPackData();

    public static native byte[] getShakeData();

    public static native int getPrinterMaxWidth();

    /**
     * ApisImp passes the ARGB row-major pixel bytes first, then the scaled width and height; paper
     * type goes in yinzhiType and paper gap in feedLength.
     */
    public static native byte[] getImagePackageData(byte[] printerBitArrayList, int imageWidth, int imageHeight, int inverse, int bitModel, int pirntNum, int yinzhiType, int feedLength, int typesetting);

    public static native byte[] feedPaper(String jinzhi);

    public static native byte[] feedBackPaper(String jinzhi);

    /**
     * printSlash passes its paper type in yinzhiType and its paper gap in feedLength.
     */
    public static native byte[] getSlash(float beishu, int maxwidth, int hengxian, int yinzhiType, int feedLength, int hengxianheight, int hengxianType);

    public static native ArrayList<DataPackage> decodePackages(byte[] data);
}
