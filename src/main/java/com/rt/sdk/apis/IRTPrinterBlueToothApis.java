package com.rt.sdk.apis;

/**
 * @desc 蓝牙
 */
public interface IRTPrinterBlueToothApis {


    /**
     * 获取蓝牙状态
     */
    void getBlueToothStatus();


    /**
     * 获取蓝牙固件版本号
     *
     */
    void getBlueToothVersion();

    /**
     * 重置蓝牙模块
     */
    void resetBlueTooth();


    /**
     * 关闭蓝牙
     */

    void closeBlueTooth();


    /**
     * 获取蓝牙uart速度
     */
    void getBlueToothUartSpeed();



    /**
     * 获取蓝牙mac
     */
    void getBlueToothMac();


    /**
     * 设置蓝牙mac
     */
    void setBlueToothMac();



    /**
     * 获取通讯密码
     *
     */
    void getBlueToothPinCode();

    /**
     * 设置蓝牙通讯密码
     */
    void setBlueToothPinCode();


    /**
     * 设置蓝牙uart速度
     */
    void setBlueToothUartSpeed();


    /**
     * 设置蓝牙名称
     *
     * @param blueToothName 蓝牙名称
     */
    void setBlueToothName(String blueToothName);

    /**
     * 获取蓝牙名称
     */
    void getBlueToothName();

}
