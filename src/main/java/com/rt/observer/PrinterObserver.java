package com.rt.observer;

import com.rt.connect.IBasePrinterCore;

/**
 * 观察某个打印机的状态变化及接收到的数据
 */
public interface PrinterObserver {
    /**
     * 通知所有订阅了监听此打印机的状态的观察者
     *
     * @param printer 当前打印机的引用
     * @param state   打印机连接状态
     */
    void printerObserverCallback(IBasePrinterCore printer, int state);

    /**
     * 通知所有订阅了监听的打印机接收到的数据
     *
     * @param printer 当前打印机的引用
     * @param msg     数据
     */
    void printerReadMsgCallback(IBasePrinterCore printer, byte[] msg);


}
