/*
 * Defines the integer result codes the SDK reports and maps each one to a fixed Chinese message
 * for display. Codes fall into bands: 0 and 1 for plain failure and success, 10001 to 10024 for
 * connection, permission, threading, firmware, buffer, RFID and setup errors, 20001 to 20006 for
 * printer status faults, and -99 for an unknown error. The static initializer registers a message
 * for every constant, and getMessage reads that table.
 */
package com.sybero.sdk.beans;

import java.util.HashMap;

/**
 * 结果错误码
 *
 */
public class ResultCode {
    /**
     * FAILURE and SUCCESS are 0 and 1; every other constant is a distinct code outside that pair,
     * so comparing a result with SUCCESS alone tells success from any failure.
     */
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;
    /***发送失败 */
    public static final int ERROR_SEND_FAIL = 10001;
    /***参数不正确 */
    public static final int ERROR_PARAMETER_INCORRECT = 10002;
    /***初始化失败 */
    public static final int ERROR_INIT_FAIL = 10003;
    /***该设备不支持WIFI功能 */
    public static final int ERROR_NO_WIFI_HARDWARE_SUPPORT = 10004;
    /***没有WIFI权限 */
    public static final int ERROR_NO_WIFI_PERMISSION = 10005;
    /***WIFI连接失败 */
    public static final int ERROR_WIFI_CONNECT_FAIL = 10006;
    /***该设备不支持蓝牙功能 */
    public static final int ERROR_NO_BLUETOOTH_HARDWARE_SUPPORT = 10007;
    /***没有蓝牙权限 */
    public static final int ERROR_NO_BLUETOOTH_PERMISSION = 10008;
    /***蓝牙连接失败 */
    public static final int ERROR_BLUETOOTH_CONNECT_FAIL = 10009;

    /***该设备不支持USB功能 */
    public static final int ERROR_NO_USB_HARDWARE_SUPPORT = 10010;
    /***没有USB权限 */
    public static final int ERROR_NO_USB_PERMISSION = 10011;
    /****USB枚举失败 */
    public static final int ERROR_USB_ENUM_FAIL = 10012;
    /*** USB连接失败*/
    public static final int ERROR_USB_CONNECT_FAIL = 10013;
    /****不能在主线程操作*/
    public static final int ERROR_IN_MAIN_THREAD = 10014;
    /*** 固件不支持*/
    public static final int ERROR_FIRMWARE_NOT_SUPPORTED = 10015;
    /*** 传入接收数组长度过小 */
    public static final int ERROR_RECEIVE_BYTES_ARRAY_TOO_SMALL = 10016;
    /*** 读Tid失败 */
    public static final int ERROR_RFID_READ_TID_FAIL = 10017;
    /*** 读Epc失败 */
    public static final int ERROR_RFID_READ_EPC_FAIL = 10018;
    /*** 读User失败 */
    public static final int ERROR_RFID_READ_USER_FAIL = 10019;
    /*** 读失败 */
    public static final int ERROR_RFID_READ_FAIL = 10020;
    /*** 写失败 */
    public static final int ERROR_RFID_WRITE_FAIL = 10021;

    /*** 未初始化 */
    public static final int ERROR_NOT_INITIALIZED = 10022;

    /*** 模板里不存在的ID值 */
    public static final int ERROR_NOT_SUCH_ID_IN_TEMPLATE = 10023;

    /*** 设备未连接 */
    public static final int ERROR_NO_CONNECTION = 10024;

    /*** 没有返回数据 */
    public static final int ERROR_NO_DATA = 20001;
    /*** 卡纸出错 */
    public static final int ERROR_PAPER_JAM = 20002;
    /*** 缺纸 */
    public static final int ERROR_SHORT_PAPER = 20003;
    /*** 碳带出错 */
    public static final int ERROR_CARBON_BELT_ERROR = 20004;
    /*** 打印头抬起 */
    public static final int ERROR_PRINT_HEAD_ON = 20005;
    /*** 打印机暂停 */
    public static final int ERROR_PRINT_PAUSE = 20006;
    /*** 未知错误 */
    public static final int ERROR_UNKNOWN = -99;

    /**
     * Written only by the static block below and read afterwards by getMessage; class
     * initialization completes before any caller can reach getMessage, so the table is fully
     * filled by the time it is read.
     */
    private static final HashMap<Integer, String> errMap = new HashMap<>();

    static {
        // Every constant declared above gets an entry here; a new code needs a matching line added
        // as well, otherwise getMessage returns the unregistered fallback for it.
        errMap.put(SUCCESS, "操作成功");
        errMap.put(FAILURE, "操作失败");
        errMap.put(ERROR_SEND_FAIL, "发送失败");
        errMap.put(ERROR_PARAMETER_INCORRECT, "参数不正确");
        errMap.put(ERROR_INIT_FAIL, "初始化失败");
        errMap.put(ERROR_NO_WIFI_HARDWARE_SUPPORT, "该设备不支持WIFI功能");
        errMap.put(ERROR_NO_WIFI_PERMISSION, "没有WIFI权限");
        errMap.put(ERROR_WIFI_CONNECT_FAIL, "WIFI连接失败");
        errMap.put(ERROR_NO_BLUETOOTH_HARDWARE_SUPPORT, "该设备不支持蓝牙功能");
        errMap.put(ERROR_NO_BLUETOOTH_PERMISSION, "没有蓝牙权限");
        errMap.put(ERROR_BLUETOOTH_CONNECT_FAIL, "蓝牙连接失败");
        errMap.put(ERROR_NO_USB_HARDWARE_SUPPORT, "该设备不支持USB功能");
        errMap.put(ERROR_NO_USB_PERMISSION, "没有USB权限");
        errMap.put(ERROR_USB_ENUM_FAIL, "USB枚举失败");
        errMap.put(ERROR_USB_CONNECT_FAIL, "USB连接失败");

        errMap.put(ERROR_IN_MAIN_THREAD, "不能在主线程操作");
        errMap.put(ERROR_FIRMWARE_NOT_SUPPORTED, "固件不支持");
        errMap.put(ERROR_RECEIVE_BYTES_ARRAY_TOO_SMALL, "传入接收数组长度过小");
        errMap.put(ERROR_RFID_READ_TID_FAIL, "读Tid失败");
        errMap.put(ERROR_RFID_READ_EPC_FAIL, "读Epc失败");
        errMap.put(ERROR_RFID_READ_USER_FAIL, "读User失败");
        errMap.put(ERROR_RFID_READ_FAIL, "读失败");
        errMap.put(ERROR_RFID_WRITE_FAIL, "写失败");
        errMap.put(ERROR_NOT_INITIALIZED, "未初始化");
        errMap.put(ERROR_NOT_SUCH_ID_IN_TEMPLATE, "模板里不存在的ID值");
        errMap.put(ERROR_NO_CONNECTION, "设备未连接");

        errMap.put(ERROR_NO_DATA, "没有返回数据");
        errMap.put(ERROR_PAPER_JAM, "卡纸出错");
        errMap.put(ERROR_SHORT_PAPER, "缺纸");
        errMap.put(ERROR_CARBON_BELT_ERROR, "碳带出错");
        errMap.put(ERROR_PRINT_HEAD_ON, "打印头抬起");
        errMap.put(ERROR_PRINT_PAUSE, "打印机暂停");
        errMap.put(ERROR_UNKNOWN, "未知错误");
    }

    /**
     * Looks the code up in errMap; for example getMessage(10024) returns the device-not-connected
     * text, while an unlisted value such as 30000 returns the fixed unregistered-code fallback
     * instead of null.
     */
    public static String getMessage(int code) {
        if (errMap.containsKey(code)) {
            return errMap.get(code);
        }
        return "未注册错误码";
    }
}
