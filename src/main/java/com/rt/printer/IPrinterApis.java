/*
 * Calls the application can make to connect, disconnect and send command lists to a printer; print
 * returns a boolean result, while the async variants return nothing.
 */
package com.rt.printer;

import com.rt.bean.DeviceConfig;
import com.rt.enumerate.ConnectStateEnum;

import java.util.List;

/**
 * 应用层可调用的 （ 打印机 连接/断开连接/打印 ）等 API
 */
public interface IPrinterApis<T extends DeviceConfig> {
    ConnectStateEnum getConnectState();

    void connect(T deviceConfig);

    boolean isConnected();

    void disConnect();

    void printAsync(List<byte[]> tscCmd);

    boolean print(List<byte[]> tscCmd);

    void writeMsgAsync(List<byte[]> cmd);
}
