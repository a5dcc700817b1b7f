package com.rt.connect;

import com.rt.bean.SerialPortConfigBean;
import com.rt.driver.serialport.ComDriver;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.utils.PrintListener;

import java.util.List;

/**
 * Stand-in for the RT SDK's serial-port printer core: all I/O goes to a ComDriver, a new one on
 * each connect.
 */
public class SerialPortPrinterCore extends IBasePrinterCore<SerialPortConfigBean> {

    private ComDriver comDriver;
    private PrintListener printListener;

    @Override
    protected void connectImp() {
        if (comDriver != null) {
            comDriver.close();
        }
        comDriver = new ComDriver(this, configObject);
        comDriver.setPrintListener(printListener);
        comDriver.start();
    }

    @Override
    public void disConnect() {
        if (comDriver != null) {
            comDriver.close();
        }
    }

    @Override
    public boolean isConnected() {
        return getConnectState() == ConnectStateEnum.Connected;
    }

    @Override
    public ConnectStateEnum getConnectState() {
        curState = comDriver == null ? ConnectStateEnum.NoConnect : comDriver.getConnectState();
        return curState;
    }

    @Override
    public void printAsync(List<byte[]> cmdList) {
        writeMsgAsync(cmdList);
    }

    @Override
    public boolean print(List<byte[]> cmdList) {
        if (!isConnected()) {
            return false;
        }
        for (byte[] cmd : cmdList) {
            comDriver.write(cmd);
        }
        return isConnected();
    }

    @Override
    public void writeMsgAsync(List<byte[]> msgList) {
        if (isConnected()) {
            for (byte[] msg : msgList) {
                comDriver.writeASync(msg);
            }
        }
    }

    @Override
    public byte[] readMsg() {
        return comDriver == null ? null : comDriver.readMsg();
    }

    @Override
    public boolean getIsPrinting() {
        return false;
    }

    @Override
    public void setPrintListener(PrintListener printListener) {
        this.printListener = printListener;
        if (comDriver != null) {
            comDriver.setPrintListener(printListener);
        }
    }

    @Override
    public void setAlwaysReadInputStream(boolean alwaysReadInputStream) {
    }

    @Override
    public boolean getisAlwaysReadInputStream() {
        return true;
    }
}
