/*
 * Declares Wi-Fi commands for status, MAC, password, firmware info and network list. Each takes no
 * arguments and returns nothing.
 */
package com.rt.sdk.apis;

public interface IRTPrinterWifiApis {


    /**
     * 获取WIFI状态
     */
    void getWifiStatus();


    /**
     * 设置WIFI MAC
     */
    void setWifiMac();


    /**
     * 设置wifi密码
     */
    void setWifiPassword();


    /**
     * 获取wifi固件信息
     */
    void getWifiFirmwareInfo();


    /**
     * 获取wifi列表
     */
    void getWifList();

}
