/*
 * An abstract base that adapts a printer core to IPrinterApis. Connection calls and list-based
 * writes go straight to the core. Single byte-array overloads wrap the command in a one-element
 * list and call the list version, so any extra commands a subclass adds in print or printAsync
 * also apply to single commands.
 */
package com.rt.printer;

import com.rt.bean.DeviceConfig;
import com.rt.connect.IBasePrinterCore;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.utils.PrintListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePrinter<T extends DeviceConfig> implements IPrinterApis<T> {
    /**
     * Public and non-final, so code outside the class can read or swap the core that every call is
     * forwarded to.
     */
    public IBasePrinterCore<T> printerCore;

    public BasePrinter(IBasePrinterCore<T> printerCore) {
        this.printerCore = printerCore;
    }

    @Override
    public ConnectStateEnum getConnectState() {
        return printerCore.getConnectState();
    }

    @Override
    public void connect(T deviceConfig) {
        printerCore.connect(deviceConfig);
    }

    @Override
    public boolean isConnected() {
        return printerCore.isConnected();
    }

    @Override
    public void disConnect() {
        printerCore.disConnect();
    }

    public void setPrintListener(PrintListener listener){
        this.printerCore.setPrintListener(listener);
    }

    /**
     * Dispatches to the subclass's printAsync(List), not to the core, so subclass additions such
     * as copies or headers are applied.
     */
    public void printAsync(byte[] cmd) {
        List<byte[]> data = new ArrayList<>();
        data.add(cmd);
        printAsync(data);
    }

    public abstract byte[] readMsg();

    public void writeMsgAsync(byte[] cmd){
        List<byte[]> data = new ArrayList<>();
        data.add(cmd);
        writeMsgAsync(data);
    }

    @Override
    public void writeMsgAsync(List<byte[]> hexDataList){
        printerCore.writeMsgAsync(hexDataList);
    }

    /**
     * Returns whatever the subclass's print(List) returns for the one-element list.
     */
    public boolean print(byte[] cmd) {
        List<byte[]> data = new ArrayList<>();
        data.add(cmd);
        return print(data);
    }

}
