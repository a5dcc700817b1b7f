/*
 * Four printer status queries, each holding a fixed int code from 0x01 to 0x04 that value()
 * returns.
 */
package com.rt.enumerate;

public enum PrinterAskStatusEnum {
    /**
     * 打印机状态
     */
    Printer_Status(0x01),
    /**
     * 脱机状态
     */
    Offline_status(0x02),
    /**
     * 传送状态
     */
    Trans_status(0x03),
    /**
     * 纸卷传感器
     */
    Paper_status(0x04);
    /**
     * Starts at 0, but each of the four constructors overwrites it.
     */
    private int value=0;
    private PrinterAskStatusEnum(int value){
        this.value=value;
    }
    //实现获取私有变量的接口
    public int value(){
        return this.value;
    }
}
