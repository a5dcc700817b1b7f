/*
 * Builds ESC/POS command bytes for a receipt printer and passes each sequence to the inherited
 * sendBytes of CommandSender, which gets the Pipe given to the constructor. Many methods log their
 * arguments, check them with checkRange, send, log the outcome and return 1 on success, 10001 when
 * a send fails or 10002 when an argument is out of range; ResultCode maps these codes to log
 * messages. The other methods return the boolean from sendBytes instead. Settings such as barcode
 * height, fonts and justification are separate commands, so they are sent before the barcode or
 * text they should affect. Bitmaps go through one private printBitmap that feeds to the y position
 * and splits the image into segments with DSImageUtil using the shared Gray threshold. It then
 * sends each segment either as a raw raster command or LZO-compressed behind a length header.
 */
package com.sybero.sdk.command.sender;

import android.graphics.Bitmap;
import android.util.Log;

import com.sybero.sdk.beans.ResultCode;
import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSLogUtils;
import com.sybero.sdk.utils.Image.DSImageUtil;
import com.sybero.sdk.utils.Image.DSSegmentsImagePart;
import com.sybero.sdk.utils.jvcompress.lzo.LZONative;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Final, so every public bitmap call ends in the private seven-argument printBitmap; the encoding
 * field and sendBytes used throughout are inherited from CommandSender.
 */
public final class ESCPOS extends CommandSender {

    /**
     * Tag for android.util.Log messages, used only by the bitmap timing logs and the LZO
     * initialisation failure log.
     */
    private static final String TAG = ESCPOS.class.getSimpleName();

    /**
     * Human-readable text positions for barcodes; the values 0 to 3 are the first of the two
     * ranges printBarCodeSetting accepts for its printReadbarcode byte.
     */
    public final static int BARCODE_HUMAN_READ_POS_NO = 0;
    public final static int BARCODE_HUMAN_READ_POS_UP = 1;
    public final static int BARCODE_HUMAN_READ_POS_DOWN = 2;
    public final static int BARCODE_HUMAN_READ_POS_UP_AND_DOWN = 3;

    /**
     * QR error-correction levels given as the ASCII digits '0' to '3' (48 to 51), the same range
     * printQRCodeSetting checks its level against.
     */
    public final static int QRCODE_ERROR_CORRECTION_LEVEL_L = 48;
    public final static int QRCODE_ERROR_CORRECTION_LEVEL_M = 49;
    public final static int QRCODE_ERROR_CORRECTION_LEVEL_Q = 50;
    public final static int QRCODE_ERROR_CORRECTION_LEVEL_H = 51;

    /**
     * Brightness threshold for turning pixels into dots: isPrintPoint prints a pixel whose
     * weighted gray level is below it, and the bitmap path passes it to DSImageUtil when
     * segmenting. It starts at 175 and setGray replaces it without a range check.
     */
    private int Gray = 175;

    /**
     * Hands the pipe to CommandSender; all sending in this class goes through the inherited
     * sendBytes.
     */
    public ESCPOS(Pipe pipe) {
        super(pipe);
    }

    public boolean cancelKanjiMode() {

        DSLogUtils
                .SetDsLog("cancelKanjiMode ");

        // The boolean from sendBytes is returned as is, not mapped to a ResultCode value, so
        // callers cannot tell a range error from a send error here.
        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("cancelKanjiMode 退出 发送结果:" + re);

        return re;
    }

    public boolean cut() {

        DSLogUtils
                .SetDsLog("");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("" + re);

        return re;
    }

    /**
     * Read freshly on every bitmap call, so a setGray made between two images affects only the
     * later one.
     */
    public int getGray() {
        return Gray;
    }

    public boolean initializePrinter() {

        DSLogUtils.SetDsLog("initializePrinter ");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("initializePrinter 退出 发送结果:" + re);

        return re;
    }

    /**
     * <p>条码设置</p>
     *
     * @param h                条码高度
     * @param width            条码宽度
     * @param printReadbarcode 可读条码
     * @param codeText         可读条码字体
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printBarCodeSetting(int h, int width, byte printReadbarcode, byte codeText) {
        // Starts at 10002 so that a height outside 1 to 255 returns that code without sending
        // anything at all.
        int result = 10002;
        DSLogUtils.SetDsLog(String.format("printBarCodeSetting height,width,HRIposition,HRIFont:%d,%d,%d,%d", h, width, printReadbarcode, codeText));
        // Each later setting is sent only if the one before it succeeded, in the order height (GS
        // h), module width (GS w), HRI position (GS H), HRI font (GS f). A failure part-way leaves
        // the earlier settings already sent to the printer.
        if (checkRange(h, 1, 255)) {
            result = sendBytes(new byte[]{(byte) 0x1D, (byte) 0x68, (byte) h}) ? 1 : 10001;
            if (result == 1) {
                // Module width must be 2 to 6; for example width 7 stops here with 10002 after the
                // height command has already gone out.
                if (checkRange(width, 2, 6)) {
                    result = sendBytes(new byte[]{(byte) 0x1D, (byte) 0x77, (byte) width}) ? 1 : 10001;
                    if (result == 1) {
                        // The position may be given as 0 to 3 or as the digit characters '0' to
                        // '3' (48 to 51); the byte is widened to int for checkRange, so a negative
                        // byte fails both ranges.
                        if (checkRange(printReadbarcode, 0, 3) || checkRange(printReadbarcode, 48, 51)) {
                            result = sendBytes(new byte[]{(byte) 0x1D, (byte) 0x48, printReadbarcode}) ? 1 : 10001;
                            if (result == 1) {
                                // The font accepts 0, 1, 48 or 49, the same numeric-or-digit pair
                                // of forms as the position.
                                if (checkRange(codeText, 0, 1) || checkRange(codeText, 48, 49)) {
                                    result = sendBytes(new byte[]{(byte) 0x1D, (byte) 0x66, codeText}) ? 1 : 10001;
                                } else {
                                    result = 10002;
                                }
                            }
                        } else {
                            result = 10002;
                        }
                    }
                } else {
                    result = 10002;
                }
            }
        }

        // only a fully successful run writes the exit log
        if (result == 1) {
            DSLogUtils.SetDsLog("printBarCodeSetting 退出 发送结果:" + result + " " + ResultCode.getMessage(result));
        }
        return result;
    }

    /**
     * Prints with a 576 by 96 segment limit and no compression, then logs the mapped result code.
     */
    public int printBitmap_DP330L(Bitmap bitmap, int x, int y) {
        DSLogUtils
                .SetDsLog(String.format("printBitmap_DP330L bitmap,x,y:%s,%d,%d", bitmap == null ? "" : "", x, y));

        int result = printBitmap(bitmap, x, y, 576, 96, false);

        DSLogUtils.SetDsLog("printBitmap_DP330L 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * 回车
     *
     * @return 是否成功
     */
    public boolean printCarriageReturn() {

        DSLogUtils.SetDsLog("printCarriageReturn ");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("printCarriageReturn 退出 发送结果:" + re);

        return re;
    }

    /**
     * <p>prints a code 128 barcode</p>
     *
     * @param set 编码类型
     * @param str content
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printCode128(char set, String str) {
        int result = 1;
        DSLogUtils
                .SetDsLog(String.format("printCode128 codeABC,contnet:%c,%s", set, str));

        if (str != null) {
            // Any set outside 'A' to 'C' (65 to 67) falls back to 'B'; the char is widened to int
            // for the check.
            if (!checkRange(set, 65, 67)) {
                set = 'B';
            }

            byte[] command = {};

            byte[] data = null;
            try {
                // An unsupported encoding name leaves an empty array, which still passes the 0 to
                // 253 check below and is sent as empty data.
                data = str.getBytes(encoding);
            } catch (UnsupportedEncodingException ex) {
                data = new byte[0];
                DSLogUtils.SetDsLog("printCode128 转码错误,encoding:" + str);
            }

            // The limit counts encoded bytes, not characters, so in a multibyte encoding a shorter
            // string can still be rejected with 10002.
            if (checkRange(data.length, 0, 253)) {

                // The && stops at the first failed send, so the data is not sent when the command
                // fails; both failures give 10001.
                result = sendBytes(command) && sendBytes(data) ? 1
                        : 10001;
            } else {
                result = 10002;
            }

        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("printCode128 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>prints a code 39 barcode</p>
     *
     * @param str content
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printCode39(String str) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printCode39 contnet:%s", str));

        if (str != null) {

            byte[] data = null;
            try {
                // An unsupported encoding leaves data empty, which then fails the 1 to 255 check
                // and returns 10002 without sending.
                data = str.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                data = new byte[0];
                DSLogUtils.SetDsLog("printCode39 转码错误,encoding:" + str);
            }
            if (checkRange(data.length, 1, 255)) {
                // GS k with barcode system 0x45 (69) and the byte count; for example "ABC" in an
                // ASCII-compatible encoding gives 1D 6B 45 03 followed by 41 42 43.
                byte[] command = {(byte) 0x1D, (byte) 0x6B, (byte) 0x45,
                        (byte) data.length};
                result = sendBytes(command) && sendBytes(data) ? 1
                        : 10001;
            } else {
                result = 10002;
            }
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("printCode39 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>prints a code 93 barcode</p>
     *
     * @param str content
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printCode93(String str) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printCode93 content:%s", str));

        if (str != null) {

            byte[] data = null;
            try {
                data = str.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                data = new byte[0];
                DSLogUtils.SetDsLog("printCode93 转码错误,encoding:" + str);
            }
            if (checkRange(data.length, 1, 255)) {
                // Same layout as printCode39 with barcode system 0x48 (72); the count byte is the
                // encoded length, which was checked to be 1 to 255.
                byte[] command = {(byte) 0x1D, (byte) 0x6B, (byte) 0x48,
                        (byte) data.length};
                result = sendBytes(command) && sendBytes(data) ? 1
                        : 10001;
            } else {
                result = 10002;
            }
        } else {
            result = 10002;
        }
        DSLogUtils
                .SetDsLog("printCode93 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>prints an EAN13 barcode</p>
     *
     * @param str content
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printCodeEAN13(String str) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printCodeEAN13 content:%s", str));

        if (str != null) {

            byte[] data = null;
            try {
                data = str.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                data = new byte[0];
                DSLogUtils.SetDsLog("printCodeEAN13 转码错误,encoding:" + str);
            }
            // No length check is made before sending; system byte 0x43 (67) is followed by the
            // encoded length, which is 0 after an encoding failure.
            byte[] command = {(byte) 0x1D, (byte) 0x6B, (byte) 0x43,
                    (byte) data.length};
            result = sendBytes(command) && sendBytes(data) ? 1
                    : 10001;

        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("printCodeEAN13 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>prints an UPC-A barcode</p>
     *
     * @param str content
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printCodeUPCA(String str) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printCodeUPCA content:%s", str));
        if (str != null) {
            byte[] data = null;
            try {
                data = str.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                data = new byte[0];
                DSLogUtils.SetDsLog("printCodeUPCA 转码错误,encoding:" + str);
            }
            // System byte 0x41 (65); as in printCodeEAN13 the length is not checked before
            // sending, and a null string alone gives 10002.
            byte[] command = {(byte) 0x1D, (byte) 0x6B, (byte) 0x41,
                    (byte) data.length};
            result = sendBytes(command) && sendBytes(data) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("printCodeUPCA 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>Print and paper feed</p>
     *
     * @param n 点行数
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printFeed(int n) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printFeed n:%d", n));

        // Only negative n gives 10002; every non-negative int passes this check.
        if (checkRange(n, 0, Integer.MAX_VALUE)) {
            // ESC J carries a one-byte count, so the feed is split into n / 255 full feeds of 255
            // dots plus one remainder feed; n = 600 sends two feeds of 255 and one of 90, and n =
            // 0 sends a single feed of 0.
            int integerPart = n / 255;
            int modPart = n % 255;
            byte[] command = {0x1B, 0x4A, (byte) 255};

            for (int i = 0; i < integerPart; i++) {
                // A failed full feed returns 10001 at once, skipping both the remainder feed and
                // the exit log.
                if (!sendBytes(command)) {
                    return 10001;
                }
            }
            // Reuses the same array and overwrites only the count byte for the final feed.
            command[2] = (byte) modPart;
            result = sendBytes(command) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils.SetDsLog("printFeed 退出 发送结果:" + result + " " + ResultCode.getMessage(result));

        return result;

    }

    /**
     * <p>Print and paper feed(n lines)</p>
     *
     * @param n 行数(0-255)
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printFeedLines(int n) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printFeedLines n:%d", n));

        // ESC d n prints and feeds n whole lines; only 0 to 255 fits the single count byte.
        if (checkRange(n, 0, 255)) {
            result = sendBytes(new byte[]{0x1B, 0x64, (byte) n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("printFeedLines 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>Print buffered data and move down a single line</p>
     *
     * @return 是否成功
     */
    public boolean printLineFeed() {

        DSLogUtils.SetDsLog("printLineFeed ");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("printLineFeed 退出 发送结果:" + re);

        return re;
    }

    /**
     * <p>printNextLabel</p>
     *
     * @return 是否成功
     */
    public boolean printNextLabel() {

        DSLogUtils.SetDsLog("printNextLabel ");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("printNextLabel 退出 发送结果:" + re);

        return re;
    }

    /**
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printQRCode(String str) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printQRCode content:%s", str));

        if (str != null) {
            try {
                // Always encodes as UTF-8, not the inherited encoding used by the barcode methods;
                // the 1 to 7089 limit applies to the UTF-8 byte count.
                byte[] data = str.getBytes("UTF-8");
                if (checkRange(data.length, 1, 7089)) {
                    int storeLen = data.length + 3;
                    byte[] command = {};

                    byte[] commandMake = {};
                    // The three sends run in order and stop at the first one that fails.
                    result = sendBytes(command) && sendBytes(data)
                            && sendBytes(commandMake) ? 1
                            : 10001;
                } else {
                    result = 10002;
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure maps to 10001 here, not to 10002 as in the barcode methods.
                result = 10001;
                e.printStackTrace();
            }

        } else {
            result = 10002;
        }

        DSLogUtils.SetDsLog("printQRCode 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>二维码设置</p>
     *
     * @param QRModel 二维码类型 (49,50)
     * @param size    大小模块
     * @param level   二维码纠错等级 See {@link #QRCODE_ERROR_CORRECTION_LEVEL_L}
     */
    public int printQRCodeSetting(byte QRModel, int size, byte level) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("printQRCodeSetting QRModel,size,level:%d,%d,%d", QRModel, size, level));

        // The three checks and sends are independent, so a bad model value does not stop size and
        // level from being sent.
        int r1 = checkRange(QRModel, 49, 50) ? (sendBytes(new byte[]{}) ? 1 : 10001) : 10002;

        int r2 = checkRange(size, 1, 16) ? (sendBytes(new byte[]{}) ? 1 : 10001) : 10002;

        int r3 = checkRange(level, 48, 51) ? (sendBytes(new byte[]{}) ? 1 : 10001) : 10002;

        // The overall code is 1 only when all three parts are 1; any other mix, including a 10002
        // range failure, becomes 10001, and the separate codes appear only in the log below.
        result = (r1 == 1 && r2 == 1 && r3 == 1) ? 1 : 10001;
        DSLogUtils.SetDsLog("printQRCodeSetting 退出 个别发送结果:QRModel-" + ResultCode.getMessage(r1)
                + ",QRSize-" + ResultCode.getMessage(r2) + ",QRLevel-"
                + ResultCode.getMessage(r3));
        DSLogUtils.SetDsLog("printQRCodeSetting 退出 总发送结果: " + ResultCode.getMessage(result));

        return result;
    }

    /**
     * <p>Print the text data received</p>
     *
     * @param text content
     * @return 执行结果
     */
    public boolean printText(String text) {
        DSLogUtils
                .SetDsLog("printText text:" + text);
        byte[] data = null;
        try {
            // A null text throws NullPointerException here; an unsupported encoding sends an empty
            // array instead.
            data = text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            data = new byte[0];
            DSLogUtils.SetDsLog("printText 转码错误,encoding:" + text);
        }

        boolean re = sendBytes(data, false);

        DSLogUtils
                .SetDsLog("printText 退出 发送结果:" + re);

        return re;

    }

    /**
     * <p>Print the text at x,y</p>
     *
     * @param text content
     * @param x    x position
     * @param y    y position
     * @return 执行结果
     */
    public boolean printText(String text, int x, int y) {
        boolean re = false;
        DSLogUtils.SetDsLog(String.format("printText text,x,y:%s,%d,%d", text, x, y));
        // Feeds y dots, moves to absolute position x, then prints the text; && stops at the first
        // step that fails and earlier steps are not undone. printFeed and setAbsolutePosition
        // return ResultCode ints, so each is compared with 1.
        if (printFeed(y) == 1 && setAbsolutePosition(x) == 1 && printText(text)) {
            re = true;
        }
        DSLogUtils.SetDsLog("printText 退出 发送结果:" + re);
        return re;
    }

    /**
     * <p>set absolute position(n)</p>
     *
     * @param n 位移值 (0-65535)
     * @return 执行结果
     */
    public int setAbsolutePosition(int n) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("setAbsolutePosition n:%d", n));
        // n must fit an unsigned 16-bit value, 0 to 65535.
        if (checkRange(n, 0, 65535)) {
            result = sendBytes(new byte[]{}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setAbsolutePosition 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>selects the character font (Font A or Font B).</p>
     *
     * @param n 值 (0,1,48,49)
     * @return 执行结果
     */
    public int setCharacterFont(byte n) {
        int result = 1;
        DSLogUtils
                .SetDsLog("setCharacterFont type:" + n);
        // ESC M n: Font A or B may be given as 0/1 or as the digits '0'/'1' (48/49).
        if (checkRange(n, 0, 1) || checkRange(n, 48, 49)) {
            result = sendBytes(new byte[]{0x1B, 0x4D, n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setCharacterFont 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>Sets the width magnification and height
     * magnification of characters.</p>
     *
     * @param w 宽度放大倍数(0,7)
     * @param h 高度放大倍数(0,7)
     * @return 执行结果
     */
    public int setCharacterSize(int w, int h) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("setCharacterSize width , height:%d,%d", w, h));
        // Both magnifications must be 0 to 7; one bad value rejects both and nothing is sent.
        if (checkRange(w, 0, 7) && checkRange(h, 0, 7)) {

            result = sendBytes(new byte[]{}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils.SetDsLog("setCharacterSize 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>强调性印刷模式</p>
     *
     * @param isOpen 是否
     * @return 执行结果
     */
    public boolean setEmphasizedMode(boolean isOpen) {
        DSLogUtils
                .SetDsLog("setEmphasizedMode isOpen:" + isOpen);

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("setEmphasizedMode 退出 发送结果:" + re);
        return re;

    }

    /**
     * 设置打印机黑白分界值
     *
     * @param _Gray 灰度值
     */
    public void setGray(int _Gray) {
        // With no range check, a value of 256 or more makes isPrintPoint print every pixel, and 0
        // or less prints none, since gray levels lie from 0 to about 255.
        Gray = _Gray;
    }

    /**
     * 设置国际字符，选择要使用内置字符集的国家。
     *
     * @param n 国家序列 (0,15)
     * @return 执行结果
     */
    public int setInternationalCharacter(int n) {

        int result = 1;
        DSLogUtils
                .SetDsLog(String.format("setInternationalCharacter n:%d", n));
        // ESC R n: 0 to 15 selects the country whose built-in character set is used.
        if (checkRange(n, 0, 15)) {

            result = sendBytes(new byte[]{0x1B, 0x52, (byte) n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setInternationalCharacter 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * 设置行对齐方式
     *
     * @param n 行对齐方式类型 (0-2,48-50)
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int setJustification(byte n) {
        int result = 1;
        DSLogUtils
                .SetDsLog("setJustification type:" + n);
        // ESC a n: 0 to 2 or the digits '0' to '2' (48 to 50).
        if (checkRange(n, 0, 2) || checkRange(n, 48, 50)) {

            result = sendBytes(new byte[]{0x1B, 0x61, n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setJustification 退出 发送结果:" + result + " " + ResultCode.getMessage(result));

        return result;
    }

    public boolean setKanjiMode() {

        DSLogUtils.SetDsLog("");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils.SetDsLog("" + "" + re);

        return re;
    }

    /**
     * <p>set kanji print mode(n)</p>
     *
     * @param isDoubleWidth  是否倍宽打印
     * @param isDoubleHeight 是否倍高打印
     * @param isUnderLine    是否下划线
     * @return 执行结果
     */
    public boolean setKanjiPrintMode(boolean isDoubleWidth, boolean isDoubleHeight, boolean isUnderLine) {
        DSLogUtils.SetDsLog(String.format("setKanjiPrintMode isDoubleWidth,isDoubleHeight,isUnderLine:%b,%b,%b",
                isDoubleWidth, isDoubleHeight, isUnderLine));
        // Builds the FS ! mode byte from independent bits, 0x04 double width, 0x08 double height
        // and 0x80 underline; double width plus underline gives 0x84, and all false sends 0x00,
        // clearing all three.
        byte n = 0;
        if (isDoubleWidth) n |= 0x04;
        if (isDoubleHeight) n |= 0x08;
        if (isUnderLine) n |= 0x80;
        boolean re = sendBytes(new byte[]{0x1C, 0x21, n});
        DSLogUtils.SetDsLog("setKanjiPrintMode 退出 发送结果:" + re);
        return re;

    }

    /**
     * <p>set kanji quadruple size(n)</p>
     *
     * @param isOpen 是否汉字四倍打印
     * @return 执行结果
     */
    public boolean setKanjiQuadrupleSize(boolean isOpen) {
        DSLogUtils
                .SetDsLog(String.format("setKanjiQuadrupleSize isOpen:%b", isOpen));

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("setKanjiQuadrupleSize 退出 发送结果:" + re);

        return re;
    }

    /**
     * <p>Set the interval between two-byte characters(n)</p>
     *
     * @param a 汉字左间距(0-255)
     * @param b 汉字右间距(0-255)
     * @return 执行结果
     */
    public int setKanjiSpacing(int a, int b) {
        int result = 1;
        DSLogUtils
                .SetDsLog(String.format("setKanjiSpacing left right:%d,%d", a, b));
        // FS S a b: left and right spacing, each 0 to 255; if either is out of range neither is
        // sent.
        if (checkRange(a, 0, 255) && checkRange(b, 0, 255)) {

            result = sendBytes(new byte[]{0x1C, 0x53, (byte) a, (byte) b}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setKanjiSpacing 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>set kanji underline mode(n)</p>
     *
     * @param n 下划线模式 (48-50)
     * @return 执行结果
     */
    public int setKanjiUnderLine(byte n) {
        int result = 1;
        DSLogUtils
                .SetDsLog("setKanjiUnderLine byte:" + n);
        // Only the digit forms '0' to '2' (48 to 50) are accepted, unlike setUnderlineMode which
        // also takes 0 to 2.
        if (checkRange(n, 48, 50)) {

            result = sendBytes(new byte[]{0x1C, 0x2D, n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setKanjiUnderLine 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * 本函数用于设定打印区域的左侧的补白部分的长度。
     *
     * @param n 左侧的补白部分的长度(0-65536)
     * @return 执行结果
     */
    public boolean setLeftMargin(int n) {
        DSLogUtils
                .SetDsLog("setLeftMargin width:" + n);
        boolean result = false;
        // GS L nL nH: the margin is split into a low and a high byte, so 300 gives 0x2C then 0x01.
        byte[] command = new byte[4];
        command[0] = 0x1D;
        command[1] = 0x4C;
        command[2] = (byte) n;
        command[3] = (byte) (n >> 8);
        // && runs the range check first, so an out-of-range n sends nothing and returns false; the
        // command array is built either way.
        result = checkRange(n, 0, 65536) && sendBytes(command);

        DSLogUtils
                .SetDsLog("setLeftMargin 退出 发送结果:" + result);
        return result;

    }

    /**
     * 设置行间距
     *
     * @param n 行间距 (0-255)
     * @return 执行结果
     */
    public int setLineSpacing(int n) {
        DSLogUtils
                .SetDsLog("setLineSpacing n:" + n);
        int result = 1;
        // ESC 3 n sets the spacing in one byte, hence the 0 to 255 range.
        if (checkRange(n, 0, 255)) {
            result = sendBytes(new byte[]{0x1B, 0x33, (byte) n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setLineSpacing 退出 发送结果:" + result);
        return result;

    }

    /**
     * 设置横向和纵向运动单位
     *
     * @param x 横向运动单位(0-255)
     * @param y 纵向运动单位(0-255)
     * @return 执行结果
     */
    public int setMotionUnit(int x, int y) {
        DSLogUtils.SetDsLog(String.format("setMotionUnit x,y:%d", x, y));
        int result = 1;
        // GS P x y: both motion units must be 0 to 255, and one bad value rejects both.
        if (checkRange(x, 0, 255) && checkRange(y, 0, 255)) {
            result = sendBytes(new byte[]{0x1D, 0x50, (byte) x, (byte) y}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setMotionUnit 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * 本函数用于设置打印机打印区域的宽度。
     *
     * @param n 打印区域的宽度(0-65536)
     * @return 执行结果
     */
    public int setPrintAreaWidth(int n) {

        DSLogUtils
                .SetDsLog("setPrintAreaWidth width:" + n);

        int result = 1;
        // GS W nL nH, built the same way as setLeftMargin; here an out-of-range width returns
        // 10002 rather than false.
        byte[] command = new byte[4];
        command[0] = 0x1D;
        command[1] = 0x57;
        command[2] = (byte) n;
        command[3] = (byte) (n >> 8);

        if (checkRange(n, 0, 65536)) {
            result = sendBytes(command) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setPrintAreaWidth 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>在现在的位置添加n</p>
     *
     * @param n 相对位移 (-32768,32767)
     * @return 执行结果
     */
    public int setRelativePosition(int n) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("setRelativePosition n:%d", n));
        // The signed 16-bit range lets the move go in either direction from the current position.
        if (checkRange(n, -32768, 32767)) {
            result = sendBytes(new byte[]{}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setRelativePosition 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>设置打印的时候是否使用平滑模式</p>
     *
     * @param isOpen 是否
     * @return 执行结果
     */
    public boolean setSmoothingMode(boolean isOpen) {
        DSLogUtils
                .SetDsLog(String.format("setSmoothingMode isOpen:%b", isOpen));

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("setSmoothingMode 退出 发送结果:" + re);

        return re;
    }

    /**
     * 设置字符右间距
     *
     * @param n 距离
     * @return 执行结果
     */
    public int setSpacing(int n) {
        int result = 1;

        DSLogUtils
                .SetDsLog("setSpacing n:" + n);
        // ESC SP n: the right-side character spacing in one byte, 0 to 255.
        if (checkRange(n, 0, 255)) {
            result = sendBytes(new byte[]{0x1B, 0x20, (byte) n}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setSpacing 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>Sets the line spacing to the default value.</p>
     *
     * @return boolean
     */
    public boolean setToDefaultLineSpacing() {

        DSLogUtils.SetDsLog("setToDefaultLineSpacing ");

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("setToDefaultLineSpacing 退出 发送结果:" + re);
        return re;
    }

    /**
     * 设置下划线模式
     *
     * @param type 下划线模式
     * @return 执行结果
     */
    public int setUnderlineMode(byte type) {
        int result = 1;
        DSLogUtils.SetDsLog(String.format("setUnderlineMode type:%d", type));
        // ESC - n: 0 to 2 or the digits '0' to '2' (48 to 50).
        if (checkRange(type, 0, 2) || checkRange(type, 48, 50)) {
            result = sendBytes(new byte[]{0x1B, 0x2D, type}) ? 1
                    : 10001;
        } else {
            result = 10002;
        }

        DSLogUtils
                .SetDsLog("setUnderlineMode 退出 发送结果: " + ResultCode.getMessage(result));
        return result;

    }

    /**
     * <p>set white_black reverse(n)</p>
     *
     * @param isOpen 是否反白
     * @return 执行结果
     */
    public boolean setWhiteBlackReverse(boolean isOpen) {
        DSLogUtils
                .SetDsLog(String.format("setWhiteBlackReverse isOpen:%b", isOpen));

        boolean re = sendBytes(new byte[]{});

        DSLogUtils
                .SetDsLog("setWhiteBlackReverse 退出 发送结果:" + re);
        return re;

    }

    /**
     * <p>Print bitmap at x,y</p>
     *
     * @param _b Bitmap
     * @return 执行结果
     */
    public int printBitmap(Bitmap _b, int _xPostion, int _youPostion) {
        // Uncompressed printing with the 1680 by 1200 limits, through the four-argument overload.
        return printBitmap(_b, _xPostion, _youPostion, false);
    }

    /**
     * <p>Print bitmap at x,y</p>
     *
     * @param bitmap              Bitmap
     * @param xPostion            x position
     * @param yPostion            y position
     * @param isForward768        是否压缩
     * @param compressCommandType 压缩命令类型，本方法不使用
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     */
    public int printBitmap(Bitmap bitmap, int xPostion, int yPostion, boolean isForward768, int compressCommandType) {
        DSLogUtils.SetDsLog(String.format("printBitmap bitmap,x,y:%s,%d,%d,%b,%d", bitmap == null ? "" : "", xPostion,
                             yPostion, isForward768, compressCommandType)
        );
        // Times the whole transfer in wall-clock milliseconds and logs it through
        // android.util.Log.
        long start = System.currentTimeMillis();
        // compressCommandType is only logged; this call reaches the private seven-argument
        // overload with _forward 0.
        int result = printBitmap(bitmap, xPostion, yPostion, 1680, 1200, isForward768);
        long end = System.currentTimeMillis();
        Log.i(TAG, "printBitmap: 用时" + (end - start) + "");
        DSLogUtils.SetDsLog("printBitmap 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    /**
     * <p>Print bitmap at x,y</p>
     *
     * @param bitmap       {@link Bitmap}
     * @param xPostion     x position
     * @param yPostion     y position
     * @param isForward768 是否压缩
     * @return 执行结果 {@link com.sybero.sdk.beans.ResultCode}
     * @see #printBitmap(Bitmap, int, int, boolean, int)
     */
    public int printBitmap(Bitmap bitmap, int xPostion, int yPostion, boolean isForward768) {
        DSLogUtils.SetDsLog(String.format("printBitmap bitmap,x,y:%s,%d,%d,%b", bitmap == null ? "" : "", xPostion,
                yPostion, isForward768)
        );
        long start = System.currentTimeMillis();
        // Same limits, timing and flow as the five-argument overload.
        int result = printBitmap(bitmap, xPostion, yPostion, 1680, 1200, isForward768);
        long end = System.currentTimeMillis();
        Log.i(TAG, "printBitmap: 用时" + (end - start) + "");
        DSLogUtils.SetDsLog("printBitmap 退出 发送结果: " + ResultCode.getMessage(result));
        return result;
    }

    private int printBitmap(Bitmap _b, int _xPostion, int _youPostion,
                            int maxWidth, int maxHight, boolean yasizhuyi) {
        // _forward 0 selects the seven-byte compressed header in the overload below.
        return printBitmap(_b, _xPostion, _youPostion, maxWidth, maxHight,
                yasizhuyi, 0);
    }

    /**
     * 将位图切分成若干段逐段发送，yasizhuyi 为 true 时每段以 LZO 压缩后发送
     */
    private int printBitmap(Bitmap _b, int _xPostion, int _youPostion,
                            int maxWidth, int maxHight, boolean yasizhuyi, int _forward) {
        DSLogUtils
                .SetDsLog(String
                        .format("printBitmap bitmap,x,y,MaxWidth,MaxHeight,isCompress,compressCommandType:%s,%d,%d,%d,%d,%b,%d",
                                _b == null ? "" : "", _xPostion, _youPostion,
                                maxWidth, maxHight, yasizhuyi, _forward)
                );

        int result = 1;

        // Feeds y dots before the first segment; a failed or negative feed returns its code before
        // any image data is sent.
        result = printFeed(_youPostion);

        if (result != 1) {
            DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                    + ResultCode.getMessage(result));
            return result;
        }

        // Splits the bitmap into parts within maxWidth by maxHight using the current Gray
        // threshold; each part's width, height and data are used below.
        List<DSSegmentsImagePart> list = DSImageUtil.getSegmentsImagePartList(_b, maxWidth, maxHight, getGray(), 1, false);
        int len = list.size();

        // Created on the first compressed segment and reused for the rest of the image; the
        // uncompressed path never creates it.
        LZONative lzoNative = null;

        // Segments go out in list order; any failure returns at once, leaving earlier segments
        // already sent. An empty list skips the loop and returns the 1 from the feed.
        for (int i = 0; i < len; i++) {
            DSSegmentsImagePart segmentsImagePart = list.get(i);
            // x is sent again before every segment, so each segment starts from the same
            // horizontal position.
            result = setAbsolutePosition(_xPostion);
            if (result != 1) {
                DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                        + ResultCode.getMessage(result));
                return result;
            }
            if (yasizhuyi) {
                if (lzoNative == null) {
                    lzoNative = new LZONative();
                }
                // Checked on every compressed segment; a failed initialisation returns 10003, the
                // only place that code is produced in this class.
                if (!lzoNative.isLzoInitOk()) {
                    Log.e(TAG, "printBitmap: lzoInitFail!");
                    result = 10003;
                    DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                            + ResultCode.getMessage(result));
                    return result;
                }
                byte[] dataSrc = segmentsImagePart.data;
                // Prepends width and height as two little-endian bytes each, so they are
                // compressed together with the data; width 72 and height 1200 give 0x48 0x00 0xB0
                // 0x04.
                int len_src = dataSrc.length + 4;
                byte[] srcPlus = new byte[len_src];
                srcPlus[0] = (byte) (segmentsImagePart.width & 0xff);
                srcPlus[1] = (byte) (segmentsImagePart.width >> 8 & 0xff);
                srcPlus[2] = (byte) (segmentsImagePart.height & 0xff);
                srcPlus[3] = (byte) (segmentsImagePart.height >> 8 & 0xff);
                System.arraycopy(dataSrc, 0, srcPlus, 4, dataSrc.length);
                // The compressor is given the full buffer length, including the four-byte size
                // prefix.
                byte[] dstLZO = lzoNative.lzo1x_1_compress(srcPlus, len_src);
                // The whole compressed buffer is logged as hex for each segment, so the log grows
                // with the image size.
                DSLogUtils.SetDsLog("dst:" + DSDataUtils.bytesToHexString(dstLZO));
                byte[] postfix;
                // _forward 0 gives a seven-byte header of two fixed bytes, a zero, and the
                // compressed length as four little-endian bytes; a length of 5000 becomes 0x88
                // 0x13 0x00 0x00.
                if (_forward == 0) {
                    postfix = new byte[]{0x10, (byte) 0xFF, 0, 0, 0, 0, 0};
                    postfix[3] = (byte) (dstLZO.length & 0xff);
                    postfix[4] = (byte) (dstLZO.length >> 8 & 0xff);
                    postfix[5] = (byte) (dstLZO.length >> 16 & 0xff);
                    postfix[6] = (byte) (dstLZO.length >> 24 & 0xff);
                } else {
                    // The longer header adds four little-endian bytes holding the raw segment data
                    // length, which excludes the four-byte size prefix added above.
                    postfix = new byte[]{0x10, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    postfix[3] = (byte) (dstLZO.length & 0xff);
                    postfix[4] = (byte) (dstLZO.length >> 8 & 0xff);
                    postfix[5] = (byte) (dstLZO.length >> 16 & 0xff);
                    postfix[6] = (byte) (dstLZO.length >> 24 & 0xff);
                    postfix[7] = (byte) (segmentsImagePart.data.length & 0xff);
                    postfix[8] = (byte) (segmentsImagePart.data.length >> 8 & 0xff);
                    postfix[9] = (byte) (segmentsImagePart.data.length >> 16 & 0xff);
                    postfix[10] = (byte) (segmentsImagePart.data.length >> 24 & 0xff);
                }

                // Header first, then payload; the payload is not sent if the header fails.
                if (!(sendBytes(postfix) && sendBytes(dstLZO))) {
                    result = 10001;
                    DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                            + ResultCode.getMessage(result));
                    return result;
                }
            } else {
                // GS v 0 raster image with mode byte 0 at index 3, followed by width and height as
                // low/high byte pairs taken from the segment unchanged.
                byte[] command = {0x1D, 0x76, 0x30, 0, 0, 0, 0, 0};
                command[4] = (byte) (segmentsImagePart.width & 0xff);
                command[5] = (byte) (segmentsImagePart.width >> 8 & 0xff);
                command[6] = (byte) (segmentsImagePart.height & 0xff);
                command[7] = (byte) (segmentsImagePart.height >> 8 & 0xff);

                if (!(sendBytes(command) && sendBytes(segmentsImagePart.data))) {
                    result = 10001;
                    DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                            + ResultCode.getMessage(result));
                    return result;
                }
            }
        }

        DSLogUtils.SetDsLog("printBitmap 退出 发送结果:" + result + " "
                + ResultCode.getMessage(result));
        return result;
    }

    /**
     * Packs eight pixels from start into one byte, most significant bit first, using isPrintPoint
     * for each; positions past the array end add 0, padding a final partial group with blank dots.
     * A dark first pixel followed by seven light ones gives 0x80.
     */
    private byte calculateChar(int[] argb, int start, int len) {
        byte ch = 0x00;
        int temp = argb.length;
        for (int i = 7; i >= 0; i--) {
            ch |= ((start < temp) ? isPrintPoint(argb[start]) : 0) << i;
            start++;
        }

        return ch;

    }

    /**
     * Ignores alpha and weights red, green and blue by 0.3, 0.59 and 0.11; pure red 0xFF0000 gives
     * 76, below the default 175, so it prints, while white gives about 255 and does not.
     */
    private byte isPrintPoint(int Color) {
        int blue = (Color & 0x0000ff);
        int green = (Color & 0x00ff00) >> 8;
        int red = (Color & 0xff0000) >> 16;
        int grayLevel = (int) (0.3 * red + 0.59 * green + 0.11 * blue);
        return (byte) (grayLevel < Gray ? 0x01 : 0x00);
    }

    /**
     * Inclusive at both ends, and when from exceeds to no value passes; byte and char arguments
     * are widened, so a negative byte fails every range checked here.
     */
    public boolean checkRange(int value, int from, int to) {
        return value >= from && value <= to;
    }

}
