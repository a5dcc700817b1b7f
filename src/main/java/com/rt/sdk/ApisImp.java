/*
 * Turns SDK calls into byte frames built by the native library and passes them to the printer
 * object that a subclass returns from getPrinter. Most device methods pick a FunCodeEnum entry and
 * hand its two codes, sometimes with an int or String payload, to a NativeApis builder. The result
 * goes to writeMsgAsync, and the method returns nothing. Bitmap printing scales each image,
 * flattens it into ARGB bytes and packs it with settings read from the RTSDK singleton's config.
 * setPaperType and printSlash instead read the config field, so setConfig must be called before
 * either is used.
 */
package com.rt.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.rt.observer.PrinterListenersManager;
import com.rt.observer.RTPrinterListener;
import com.rt.printer.BasePrinter;
import com.rt.sdk.apis.SDKApis;
import com.rt.sdk.listeners.OnPrinterConnectedListener;
import com.rt.sdk.listeners.OnPrinterDataBackListener;
import com.rt.sdk.listeners.OnPrinterOtaListener;
import com.rt.sdk.listeners.OnPrinterStatusListener;
import com.rt.sdk.listeners.OnWriteDataListener;
import com.rt.sdk.models.RTSDKConfig;
import com.rt.sdk.responedata.DataPackage;
import com.rt.setting.BitmapSetting;
import com.rt.setting.CommonSetting;
import com.rt.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ApisImp implements SDKApis {
    /**
     * Null until setConfig runs; setPaperType and printSlash dereference it directly, so calling
     * them first throws NullPointerException. bitmapToBytes does not read this field.
     */
    private RTSDKConfig config;

    public RTSDKConfig getConfig() {
        return this.config;
    }

    public void setConfig(RTSDKConfig config) {
        this.config = config;
    }

    /**
     * Each getCommand overload frames the entry's superCode and subCode; the overloads differ only
     * in payload type, which selects the matching native builder.
     */
    private byte[] getCommand(FunCodeEnum funCode) {
        return NativeApis.getCommand(funCode.superCode, funCode.subCode);
    }

    /**
     * Parsing of received bytes into DataPackage objects is done entirely in native code.
     */
    public ArrayList<DataPackage> decodePackages(byte[] data) {
        return NativeApis.decodePackages(data);
    }

    private byte[] getCommand(FunCodeEnum funCode, byte[] data) {
        return NativeApis.getCommandWithBytArray(funCode.superCode, funCode.subCode, data);
    }

    private byte[] getCommand(FunCodeEnum funCode, int data) {
        return NativeApis.getCommandWithInt(funCode.superCode, funCode.subCode, data);
    }

    private byte[] getCommand(FunCodeEnum funCode, String data) {
        return NativeApis.getCommandWithString(funCode.superCode, funCode.subCode, data);
    }

    /**
     * The protocol frame comes from its own native builder, not from a FunCodeEnum entry.
     */
    public void getProtocolData() {
        this.getPrinter().writeMsgAsync(NativeApis.getProtocolData());
    }

    public void getShakeData() {
        this.getPrinter().writeMsgAsync(NativeApis.getShakeData());
    }

    /**
     * Answered by the native library, not by querying the device; bitmapToBytes gets the same
     * figure through RTSDK.getInstance().
     */
    public int getPrinterMaxWidth() {
        return NativeApis.getPrinterMaxWidth();
    }

    /**
     * A width and height of 0 means "scale only if wider than the printer's maximum" (see
     * bitmapToBytes).
     */
    public boolean printBitmap(Bitmap bitmap) {
        ArrayList bitmaps = new ArrayList();
        bitmaps.add(bitmap);
        return this.printBitmap(bitmaps, 0, 0);
    }

    public boolean printBitmap(Bitmap bitmap, int width, int height) {
        ArrayList bitmaps = new ArrayList();
        bitmaps.add(bitmap);
        return this.printBitmap(bitmaps, width, height);
    }

    /**
     * All images are converted before anything is sent, and the whole list goes to one print call,
     * whose result is returned.
     */
    public boolean printBitmap(List<Bitmap> bitmaps) {
        ArrayList data = this.bitmapToBytes(bitmaps, 0, 0);
        return this.getPrinter().print(data);
    }

    public boolean printBitmap(List<Bitmap> bitmaps, int width, int height) {
        ArrayList data = this.bitmapToBytes(bitmaps, width, height);
        return this.getPrinter().print(data);
    }

    /**
     * Same conversion as printBitmap, but the list goes to printAsync, so no success value reaches
     * the caller.
     */
    public void printBitmapAsync(List<Bitmap> bitmaps) {
        ArrayList data = this.bitmapToBytes(bitmaps, 0, 0);
        this.getPrinter().printAsync(data);
    }

    public void printBitmapAsync(List<Bitmap> bitmaps, int width, int height) {
        ArrayList data = this.bitmapToBytes(bitmaps, width, height);
        this.getPrinter().printAsync(data);
    }

    public void printBitmapAsync(Bitmap bitmap) {
        ArrayList bitmaps = new ArrayList();
        bitmaps.add(bitmap);
        this.printBitmapAsync(bitmaps);
    }

    public void printBitmapAsync(Bitmap bitmap, int width, int height) {
        ArrayList bitmaps = new ArrayList();
        bitmaps.add(bitmap);
        this.printBitmapAsync(bitmaps, width, height);
    }

    /**
     * Scaling rule: with width and height both 0, an image no wider than maxWidth is kept as is,
     * and a wider one is zoomed to maxWidth. For example, an 800 px image with maxWidth 384
     * becomes 384 wide. If either argument is nonzero, the two-size zoom is used instead.
     */
    public byte[] bitmapToBytes(Bitmap bitmap, int typesetting, int width, int height) {
        int maxWidth = RTSDK.getInstance().getPrinterMaxWidth();
        if (width == 0 && height == 0) {
            if (bitmap.getWidth() > maxWidth) {
                bitmap = FileUtils.zoomImgAsWidth(bitmap, maxWidth);
            }
        } else {
            bitmap = FileUtils.zoomImgAsWidth(bitmap, width, height);
        }

        // pixels packed row by row as A, R, G, B bytes
        byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
        int offset = 0;

        // Rows form the outer loop, so the bytes are row-major. The index chain moves offset
        // forward by exactly 4 per pixel, and offset equals pixels.length when the loops end.
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                int pixel = bitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                int alpha = Color.alpha(pixel);
                int redIndex = offset + 1;
                pixels[offset] = (byte) alpha;
                int greenIndex = redIndex + 1;
                pixels[redIndex] = (byte) red;
                int blueIndex = greenIndex + 1;
                pixels[greenIndex] = (byte) green;
                offset = blueIndex + 1;
                pixels[blueIndex] = (byte) blue;
            }
        }

        // Settings come from the RTSDK singleton's config, not from this.config, so that config
        // must be set or this line throws.
        BitmapSetting bitmapSetting = RTSDK.getInstance().getConfig().getBitmapSetting();
        CommonSetting commonSetting = RTSDK.getInstance().getConfig().getCommonSetting();
        // typesetting is passed through unchanged as the last native argument; the list overload
        // decides its value.
        return NativeApis.getImagePackageData(pixels, bitmap.getWidth(), bitmap.getHeight(), bitmapSetting.getInverse(), bitmapSetting.getModel(), commonSetting.getPrintTimes(), commonSetting.getPaperType(), commonSetting.getPaperGap(), typesetting);
    }

    /**
     * An empty list gives an empty result. Three bitmaps get flags 1, 1, 0, and a single bitmap
     * gets 0.
     */
    public ArrayList<byte[]> bitmapToBytes(List<Bitmap> bitmaps, int width, int height) {
        ArrayList result = new ArrayList();

        for (int index = 0; index < bitmaps.size(); ++index) {
            Bitmap bitmap = (Bitmap) bitmaps.get(index);
            // the last image is marked with 0, all others with 1
            byte typesetting = 1;
            if (bitmaps.size() - 1 == index) {
                typesetting = 0;
            }

            byte[] data = this.bitmapToBytes(bitmap, typesetting, width, height);
            result.add(data);
        }

        return result;
    }

    /**
     * Builds one bare frame per code, in argument order, and sends them all in a single
     * writeMsgAsync call; with no codes, an empty list is still passed on.
     */
    public void getMultipleInfo(FunCodeEnum... funCodes) {
        ArrayList commands = new ArrayList();
        FunCodeEnum[] codes = funCodes;
        int count = funCodes.length;

        for (int index = 0; index < count; ++index) {
            FunCodeEnum funCode = codes[index];
            commands.add(this.getCommand(funCode));
        }

        this.getPrinter().writeMsgAsync(commands);
    }

    /**
     * The start frame is queued first; the OTA listener is then stored in the shared
     * PrinterListenersManager, replacing whatever was set there.
     */
    public void startOta(byte[] data, OnPrinterOtaListener listener) {
        this.getPrinter().writeMsgAsync(NativeApis.getStartDownFileData(data));
        PrinterListenersManager.getInstance().setOtaListener(listener);
    }

    /**
     * Takes no arguments; the next-package frame is produced entirely by native code.
     */
    public void nextOtaPackage() {
        this.getPrinter().writeMsgAsync(NativeApis.getDownFileNextPackData());
    }

    /**
     * Like the other payload-free queries below, this only queues a frame; nothing read back from
     * the device is returned.
     */
    public void getDeviceInfo() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_INFO));
    }

    public void getProductInfo() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_PRODUCT_MODEL));
    }

    public void getAdjustMaxWidthDot() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_ADJUST_WIDE_MAX_DOT));
    }

    public void getSn() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_SN));
    }

    /**
     * The serial number goes as a String payload through getCommandWithString.
     */
    public void setSn(String sn) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_SN, sn));
    }

    public void getDeviceName() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_NAME));
    }

    public void setDeviceName() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_NAME));
    }

    public void getHardwareInfo() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_HARDWARE_INFO));
    }

    public void getSoftwareVer() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_SOFTWARE_VER));
    }

    public void getPowerOffTime() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_POWER_OFF_TIME));
    }

    /**
     * The time goes as an int payload through getCommandWithInt.
     */
    public void setPowerOffTime(int time) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_POWER_OFF_TIME, time));
    }

    public void getBatteryInfo() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_BAT_INFO));
    }

    public void getDeviceTemp() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_DEV_TEMP));
    }

    public void getPrintStatus() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_GET_PRINT_STATUS));
    }

    public void resetPrinter() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_RESET));
    }

    public void restoreFactory() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_RESTORE_FACTORY));
    }

    public void sleepPrinter() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_SLEEP));
    }

    public void shutDownPrinter() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_SYS_SET_DEV_POWER_OFF));
    }

    public void getColorSupport() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_COLOR_SUPPORT));
    }

    public void setColorSupport() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_COLOR_SUPPORT));
    }

    public void getHeatDensity() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_PRINT_HEAT_DENSITY));
    }

    /**
     * Density is sent as a String payload, not an int.
     */
    public void setHeatDensity(String density) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_PRINT_HEAT_DENSITY, density));
    }

    public void getPrintSpeed() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_PRINT_SPEED));
    }

    public void setPrintSpeed(int speed) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_PRINT_SPEED, speed));
    }

    /**
     * The length is a String payload framed under RT_TP_SET_MOVE_PAPER.
     */
    public void movePaper(String length) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_MOVE_PAPER, length));
    }

    public void printTest() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_PRINT_SELF_TEST_PAGE));
    }

    /**
     * The int argument becomes the payload of the QR page command.
     */
    public void printQRCode(int data) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_PRINT_QR_PAGE, data));
    }

    public void getPrinterEngineType() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_PRINTER_ENGINE_TYPE));
    }

    public void getPaperType() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_PAPER_TYPE));
    }

    /**
     * The paper type is stored in this.config before sending, so later printSlash calls use the
     * new value whatever the device replies.
     */
    public void setPaperType(int paperType) {
        this.config.getCommonSetting().setPaperType(paperType);
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_PAPER_TYPE, paperType));
    }

    public void learnTagPaper() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_LEARN_TAG_PAPER));
    }

    public void learnLossPaper() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_LEARN_LOSS_PAPER));
    }

    public void getLossPaper() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_LOSS_PAPER));
    }

    public void getDeadDot() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_DEAD_DOT_RESULT));
    }

    public void getTotalMilliage() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_TOTAL_MILLIAGE));
    }

    public void cleanTotalMilliage() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_RESET_TOTAL_MILLIAGE));
    }

    /**
     * Sends the stop-print command (5, 26); nothing is read back.
     */
    public void setPrintStatus() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_STOP_PRINT_CMD));
    }

    public void setFeedbackLength() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_SET_FEEDBACK_LENGTH));
    }

    public void getFeedbackLength() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_TP_GET_FEEDBACK_LENGTH));
    }

    /**
     * The Wi-Fi methods below send bare frames from group 3 of FunCodeEnum.
     */
    public void getWifList() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_NET_GET_WIFI_LIST));
    }

    public void setWifiPassword() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_NET_SET_WIFI_CFG));
    }

    public void getWifiStatus() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_NET_GET_WIFI_RUNNING_STA));
    }

    public void setWifiMac() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_NET_SET_WIFI_MAC_ADDRESS));
    }

    public void getWifiFirmwareInfo() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_NET_GET_WIFI_FW_VER));
    }

    /**
     * The Bluetooth methods below use group 4 codes; only setBlueToothName carries a payload.
     */
    public void getBlueToothName() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_NAME));
    }

    public void setBlueToothName(String name) {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_NAME, name));
    }

    public void setBlueToothMac() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_MAC));
    }

    public void getBlueToothMac() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_MAC));
    }

    public void getBlueToothPinCode() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_PIN_CODE));
    }

    public void setBlueToothPinCode() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_PIN_CODE));
    }

    public void getBlueToothUartSpeed() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_UART_BAUDRATE));
    }

    public void setBlueToothUartSpeed() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_UART_BAUDRATE));
    }

    public void getBlueToothVersion() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_VER));
    }

    public void getBlueToothStatus() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_GET_BLUETOOTH_STATUS));
    }

    public void closeBlueTooth() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_OFF));
    }

    public void resetBlueTooth() {
        this.getPrinter().writeMsgAsync(this.getCommand(com.rt.sdk.FunCodeEnum.RT_BT_SET_RESET));
    }

    /**
     * Package-private, so implementing subclasses must be in com.rt.sdk. Every send calls it again
     * rather than caching the printer.
     */
    abstract BasePrinter<?> getPrinter();

    /**
     * Paper type and gap come from this.config; the other arguments pass straight to the native
     * builder. The result goes through printAsync, as image data does, rather than writeMsgAsync.
     */
    public void printSlash(float scale, int maxWidth, int line, int lineHeight, int lineType) {
        CommonSetting commonSetting = this.config.getCommonSetting();
        this.getPrinter().printAsync(NativeApis.getSlash(scale, maxWidth, line, commonSetting.getPaperType(), commonSetting.getPaperGap(), lineHeight, lineType));
    }

    public void printSlash(float scale, int line) {
        // Defaults used: the native maximum width as maxWidth, a lineHeight of 1 and a lineType of
        // 0.
        this.printSlash(scale, this.getPrinterMaxWidth(), line, 1, 0);
    }

    /**
     * Every listener overload forwards to the PrinterListenersManager singleton; the overload is
     * chosen by the argument's static type.
     */
    public void addPrinterListener(RTPrinterListener listener) {
        PrinterListenersManager.getInstance().addPrinterListener(listener);
    }

    public void addPrinterListener(OnPrinterDataBackListener listener) {
        PrinterListenersManager.getInstance().addPrinterListener(listener);
    }

    public void addPrinterListener(OnPrinterStatusListener listener) {
        PrinterListenersManager.getInstance().addPrinterListener(listener);
    }

    public void addPrinterListener(OnPrinterConnectedListener listener) {
        PrinterListenersManager.getInstance().addPrinterListener(listener);
    }

    /**
     * The set variants call setPrinterListener on the manager, while the add variants above call
     * addPrinterListener.
     */
    public void setPrinterListener(RTPrinterListener listener) {
        PrinterListenersManager.getInstance().setPrinterListener(listener);
    }

    public void setPrinterListener(OnPrinterDataBackListener listener) {
        PrinterListenersManager.getInstance().setPrinterListener(listener);
    }

    public void setPrinterListener(OnPrinterConnectedListener listener) {
        PrinterListenersManager.getInstance().setPrinterListener(listener);
    }

    /**
     * Write listeners are registered in the same shared manager as the printer listeners.
     */
    public void addDataWriteListener(OnWriteDataListener listener) {
        PrinterListenersManager.getInstance().addDataWriteListener(listener);
    }
}
