package com.rt.sdk.apis;

import com.rt.sdk.listeners.OnPrinterOtaListener;

/**
 * 系统API接口
 */
public interface IRTPrinterSysApis {

    /**
     * 获取打印机状态
     */
    void getPrintStatus();


    /**
     * 获取打印机 软件版本
     */
    void getSoftwareVer();



    /**
     * 获取打印机SN
     */
    void getSn();


    /**
     * 设置打印机SN
     *
     * @param sn 设置SN
     */
    void setSn(String sn);

    /**
     * 获取设备信息
     */
    void getDeviceInfo();
    /**
     * 获取当前电量
     */
    void getBatteryInfo();


    /**
     * 获取硬件信息
     */
    void getHardwareInfo();


    /**
     * 获取产品信息
     */
    void getProductInfo();


    /**
     * 获取设备温度
     */
    void getDeviceTemp();

    /**
     * 设置关机时间
     *
     * @param timeout 时长
     */
    void setPowerOffTime(int timeout);


    /**
     * 获取关机时间
     */
    void getPowerOffTime();

    /**
     * 恢复出厂设置
     */
    void restoreFactory();


    /**
     * 设备重置
     */
    void resetPrinter();


    /**
     * 设备睡眠
     */
    void sleepPrinter();


    /**
     * 设备关机
     */
    void shutDownPrinter();


    /**
     * 获取 设备名称
     */
    void getDeviceName();


    /**
     * 设置设备名称
     */
    void setDeviceName();


    /**
     * 获取摇一摇数据
     */
    void getShakeData();

    /**
     * 获取打印机最大打印宽度（多少位点）
     */
    void getAdjustMaxWidthDot();

    /**
     * 获取打印机最大打印宽度
     *
     * @return int
     */
    int getPrinterMaxWidth();

    /**
     * 获取固件升级传输协议内容
     */
    void getProtocolData();


    /**
     * 开启ota 传输
     *
     * @param imgBytes     数据源
     * @param onUpdKTPBack ota升级回调
     */
    void startOta(byte[] imgBytes, OnPrinterOtaListener onUpdKTPBack);

    /**
     * 发送下一个 ota 数据包
     */
    void nextOtaPackage();


    /**
     * 打印斜线测试
     *
     * @param len         打印长度 mm
     * @param space_mm    间距 mm
     * @param thickness   线条粗度
     * @param range_start 范围起点
     * @param range_end   范围终点
     */
    void printSlash(float len, int space_mm, int thickness, int range_start, int range_end);

    /**
     * 打印斜线测试
     *
     * @param len       打印长度 mm
     * @param space_mm  间距 mm
     */
    void printSlash(float len, int space_mm);

}
