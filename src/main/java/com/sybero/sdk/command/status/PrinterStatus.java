/*
 * Defines the bit masks for each byte of a printer status reply and ties the three decoders
 * together. The constructor keeps the raw array and, when it has at least 4 bytes, builds
 * MainStatus, WarningStatus and ErrorStatus from that same array. isReady requires all three to
 * report OK, and getDesc joins their texts with "|" and appends settings decoded from bytes 1 and
 * 2. The static parseStatus overloads work on their own: the byte-array form turns a raw reply
 * into slash-prefixed labels, and the two-byte form is the mask test every decoder uses.
 */
package com.sybero.sdk.command.status;

import android.util.Log;

import androidx.annotation.Keep;

import com.sybero.sdk.utils.DSDataUtils;

/**
 * 打印机状态
 */
@Keep
public class PrinterStatus {
    /**
     * 纸将尽警告
     */
    public static byte STATE_ONE_PAPER_RUN_OUT_WARNING = (byte) 1;
    /**
     * 定位错误
     */
    public static byte STATE_ONE_POSITIONING_ERROR = (byte) 2;
    /**
     * 卡纸错误
     */
    public static byte STATE_ONE_PAPER_JAM_ERROR = (byte) 4;
    /**
     * 撕纸位错误
     */
    public static byte STATE_ONE_TEARING_PAPER_ERROR = (byte) 8;
    /**
     * 在线状态位
     */
    public static byte STATE_ONE_ONLINE = (byte) 16;
    /**
     * 缺纸错误
     */
    public static byte STATE_ONE_LACK_PAPER_ERROR = (byte) 32;
    /**
     * 切刀错误
     */
    public static byte STATE_ONE_CUTTER_ERROR = (byte) 64;
    /**
     * 设备忙碌
     */
    public static byte STATE_ONE_DEVICE_BUSY = (byte) 128;


    /**
     * 打印数据完成
     */
    public static byte STATE_TWO_PRINT_FINISH = (byte) 1;
    /**
     * 装纸错误
     */
    public static byte STATE_TWO_PAPER_LOAD_ERROR = (byte) 2;
    /**
     * 缓冲非空
     */
    public static byte STATE_TWO_CACHE_NO_EMPTY = (byte) 8;


    /**
     * 碳带错误
     */
    public static byte STATE_THREE_RIBBON_ERROR = (byte) 1;
    /**
     * 打印头抬起
     */
    public static byte STATE_THREE_PRINTER_UP_ERROR = (byte) 2;
    /**
     * 纸张类型
     */
    public static byte STATE_THREE_PAPER_TYPE = (byte) 4;
    /**
     * 打印模式
     */
    public static byte STATE_THREE_PRINT_MODE = (byte) 8;
    /**
     * 切刀状态
     */
    public static byte STATE_THREE_CUTTER_STATE = (byte) 16;
    /**
     * 剥离器状态
     */
    public static byte STATE_THREE_PEELER_STATE = (byte) 32;
    /**
     * 打印头过热
     */
    public static byte STATE_THREE_PRINTER_HOT_ERROR = (byte) 64;
    /**
     * 传感器类型
     */
    public static byte STATE_THREE_SENSOR_STATE = (byte) 128;

    /**
     * 低压状态
     */
    public static byte STATE_ELECTRICITY_STATE = (byte) 16;





    /**
     * 面板设置状态
     */
    public static byte STATE_25_PANEL_SETTING = (byte) 4;
    /**
     * rfid标签读写结束
     */
    public static byte STATE_25_RFID_READ_WRITE_TAG_FINISH = (byte) 2;
    /**
     * 设备忙碌     属于c116指令
     */
    public static byte STATE_26_DEVICE_BUSY = (byte) 8;

    /**
     * rfid报错位   属于c116指令
     */
    public static byte STATE_26_RFID_ERROR = (byte) 1;


    /**
     * 暂停状态位
     */
    public static byte STATE_26_PAUSE = (byte) 2;
    /**
     * 标签读写结束
     */
    public static byte STATE_26_RFID_READ_WRITE_TAG_FINISH = (byte) 4;
    /**
     * 重试作废流程进行中
     */
    public static byte STATE_26_RFID_RETRY_INVALIDATING = (byte) 0x10;

    /**
     * 补打流程进行中
     */
    public static byte STATE_26_RFID_PATCHING = (byte) 0x20;

    /**
     * rfid自动校验进行中
     */
    public static byte STATE_26_RFID_AUTO_VERIFYING = (byte) 0x40;

    /**
     * rfid自定义指令进行中
     */
    public static byte STATE_26_RFID_COMMAND_EXECUTING = (byte) 0x80;

    /**
     * rfid无EPC
     */
    public static byte STATE_FOUR_RFID_NO_EPC = (byte) 2;

    /**
     * RFID补打失败
     */
    public static byte STATE_FOUR_RFID_PATCHING_FAILED = (byte) 4;

    /**
     * RFID校准失败
     */
    public static byte STATE_FOUR_RFID_CALIBRATION_FAILED = (byte) 8;

    /**
     * Bit 0x01 of byte 3, which MainStatus reads as the missing-RFID-module flag.
     */
    public static byte STATE_FOUR_RFID_DISCONNECT = (byte) 1;

    /**
     * 分辨率200dpi
     */
    public static byte STATE_FOUR_PRINTER_200DPI = (byte) 16;
    /**
     * 分辨率300dpi
     */
    public static byte STATE_FOUR_PRINTER_300DPI = (byte) 32;
    /**
     * 分辨率600dpi
     */
    public static byte STATE_FOUR_PRINTER_600DPI = (byte) 64;


    /**
     * Log tag for the hex dump written by parseStatus(byte[]).
     */
    private static final String TAG = PrinterStatus.class.getSimpleName();

    /**
     * Raw reply as passed in, kept even when it is null or too short.
     */
    private byte[] originData;
    /**
     * These three stay null when the reply was null or under 4 bytes; getDesc and isReady check
     * for that, but anyone reading these public fields directly must handle null.
     */
    public MainStatus mainStatus;
    public WarningStatus warningStatus;
    public ErrorStatus errorStatus;

    /**
     * originData is assigned before the length check, so getOriginData returns the input even when
     * no decoding happened.
     */
    public PrinterStatus(byte[] status) {
        this.originData = status;
        if (status == null || status.length < 4) {
            return;
        }
        mainStatus = new MainStatus(status);
        warningStatus = new WarningStatus(status);
        errorStatus = new ErrorStatus(status);
    }

    /**
     * Returns an empty string unless all three decoders exist.
     */
    public String getDesc() {
        if (originData == null || mainStatus == null || warningStatus == null || errorStatus == null) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        try {
            // The section order is main, warning, error, then paper type, print mode, cutter,
            // peeler, sensor and voltage, each separated by "|".
            s.append(mainStatus.getDesc())
                    .append("|")
                    .append(warningStatus.getDesc())
                    .append("|")
                    .append(errorStatus.getDesc())
                    .append("|");

            // Each byte 2 setting maps one mask to one of two labels; for example, 0x04 set gives
            // label paper "标签纸" and clear gives continuous paper "连续纸".
            if (PrinterStatus.parseStatus(originData[2], PrinterStatus.STATE_THREE_PAPER_TYPE)) {
                s.append("标签纸");
            } else {
                s.append("连续纸");
            }
            s.append("|");
            if (PrinterStatus.parseStatus(originData[2], PrinterStatus.STATE_THREE_PRINT_MODE)) {
                s.append("热敏");
            } else {
                s.append("热转印");
            }
            s.append("|");
            if (PrinterStatus.parseStatus(originData[2], PrinterStatus.STATE_THREE_CUTTER_STATE)) {
                s.append("切刀开");
            } else {
                s.append("切刀关");
            }
            s.append("|");

            if (PrinterStatus.parseStatus(originData[2], PrinterStatus.STATE_THREE_PEELER_STATE)) {
                s.append("剥离器开");
            } else {
                s.append("剥离器关");
            }
            s.append("|");

            if (PrinterStatus.parseStatus(originData[2], PrinterStatus.STATE_THREE_SENSOR_STATE)) {
                s.append("穿透感应");
            } else {
                s.append("反射感应");
            }
            s.append("|");
            // Voltage state comes from byte 1, mask 0x10.
            if (PrinterStatus.parseStatus(originData[1], PrinterStatus.STATE_ELECTRICITY_STATE)) {
                 s.append("低电压");
            } else {
                s.append("正常");
            }
        } catch (Exception e) {
            // Any exception is printed and the text built so far is returned.
            e.printStackTrace();
        }

        return s.toString();
    }

    public byte[] getOriginData() {
        return originData;
    }

    /**
     * WarningStatus.isOk always returns true, so this reduces to the main status being idle and
     * the error status being clear.
     */
    public boolean isReady() {
        if (originData == null || mainStatus == null || warningStatus == null || errorStatus == null) {
            return false;
        }
        return mainStatus.isOk() && warningStatus.isOk() && errorStatus.isOk();
    }

    /**
     * C116命令查询状态
     */
    private static String parseC116Status(byte[] data) {
        String warn = "";
        // Bytes 24 and 25 are needed; shorter input contributes nothing.
        if (data.length < 26) {
            return warn;
        }

        // Index 24 holds the panel flag, and index 25 holds the RFID and pause flags.
        byte status1 = data[24];
        byte status2 = data[25];

        if (parseStatus(status1, STATE_25_PANEL_SETTING)) {
            warn += "/面板设置状态";
        }


        if (parseStatus(status2, STATE_26_RFID_ERROR)) {
            warn += "/RFID报错";
        }

        if (parseStatus(status2, STATE_26_PAUSE)) {
            warn += "/暂停状态位";
        }

        if (parseStatus(status2, STATE_26_RFID_READ_WRITE_TAG_FINISH)) {
            warn += "/RFID读epc成功";
        }

        if (parseStatus(status2, STATE_26_RFID_RETRY_INVALIDATING)) {
            warn += "/重试作废流程进行中";
        }

        if (parseStatus(status2, STATE_26_RFID_PATCHING)) {
            warn += "/补打流程进行中";
        }

        if (parseStatus(status2, STATE_26_RFID_AUTO_VERIFYING)) {
            warn += "/rfid自动校验进行中";
        }

        if (parseStatus(status2, STATE_26_RFID_COMMAND_EXECUTING)) {
            warn += "/rfid自定义指令进行中";
        }


        return warn;
    }

    /**
     * C106命令查询状态
     */
    private static String parseC106Status(byte[] data) {
        // Reads bytes 0 to 2 without a length check; parseStatus(byte[]) calls it only with at
        // least 4 bytes.
        String warn = "";
        if (parseStatus(data[0], STATE_ONE_PAPER_RUN_OUT_WARNING)) {
            warn += "/纸将尽";
        }
        if (parseStatus(data[0], STATE_ONE_POSITIONING_ERROR)) {
            warn += "/定位出错";
        }

        if (parseStatus(data[0], STATE_ONE_PAPER_JAM_ERROR)) {
            warn += "/卡纸出错";
        }

        if (parseStatus(data[0], STATE_ONE_TEARING_PAPER_ERROR)) {
            warn += "/撕纸位出错";
        }

        if (parseStatus(data[0], STATE_ONE_ONLINE)) {
            warn += "/联机";
        }

        if (parseStatus(data[0], STATE_ONE_LACK_PAPER_ERROR)) {
            warn += "/缺纸";
        }

        if (parseStatus(data[0], STATE_ONE_CUTTER_ERROR)) {
            warn += "/切刀出错";
        }

        if (parseStatus(data[0], STATE_ONE_DEVICE_BUSY)) {
            warn += "/设备忙";
        }

        if (parseStatus(data[1], STATE_TWO_CACHE_NO_EMPTY)) {
            warn += "/缓冲非空";
        }

        if (parseStatus(data[2], STATE_THREE_PRINTER_UP_ERROR)) {
            warn += "/打印头抬起";
        }

        if (parseStatus(data[2], STATE_THREE_PRINTER_HOT_ERROR)) {
            warn += "/打印头过热";
        }

        return warn;
    }

    /**
     * Null gives "", under 4 bytes gives only the hex dump, exactly 4 bytes gives the byte 0 to 2
     * labels, and longer input adds the byte 24 to 25 labels. For example, 4 bytes starting 0x90
     * give "/联机/设备忙", because online (0x10) is tested before busy (0x80).
     */
    public static String parseStatus(byte[] data) {
        if (data == null) {
            return "";
        }
        Log.i(TAG, "parseStatus: " + DSDataUtils.bytesToHexString(data));
        if (data.length < 4) {
            return DSDataUtils.bytesToHexString(data);
        }
        String warn = parseC106Status(data);
        if (data.length > 4) {
            warn += parseC116Status(data);
        }
        return warn;
    }

    /**
     * statusCode中stateBit对应的位是否全部置位
     */
    public static Boolean parseStatus(byte statusCode, byte stateBit) {
        // Both operands widen to int with sign extension, so mask (byte)128 becomes 0xFFFFFF80. A
        // status byte 0x80 also becomes 0xFFFFFF80 and matches, while 0x7F ANDs to 0 and fails. A
        // multi-bit mask needs every one of its bits set.
        if ((statusCode & stateBit) == stateBit) {
            return true;
        } else {
            return false;
        }
    }

}
