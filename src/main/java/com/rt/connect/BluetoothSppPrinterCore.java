/*
 * Gives the base printer API a classic Bluetooth (SPP) printer by passing each call to an
 * EdrDriver thread created on every connect. The driver holds the connection state, reads and
 * writes. This class only checks that a driver exists and, for writes, that it is connected.
 */
package com.rt.connect;

import com.rt.bean.SppDeviceConfig;
import com.rt.driver.bluetooth.EdrDriver;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.utils.PrintListener;
import com.rt.utils.RTLogUtils;

import java.util.List;

public class BluetoothSppPrinterCore extends IBasePrinterCore<SppDeviceConfig> {


    private EdrDriver edrDriver;

    @Override
    protected void connectImp() {
        // Any previous driver is interrupted, then replaced by a new one built from the current
        // config.
        if (edrDriver != null) {
            edrDriver.interrupt();
        }
        edrDriver = new EdrDriver(configObject);
        edrDriver.start();
        edrDriver.setPrinterInterface(this);
    }

    @Override
    public void disConnect() {
        if (edrDriver != null) {
            edrDriver.close();
        }
    }

    @Override
    public boolean isConnected() {
        return getConnectState() == ConnectStateEnum.Connected;
    }

    @Override
    public ConnectStateEnum getConnectState() {
        // Stores the result in curState. It is NoConnect before the first connect.
        if (edrDriver == null) {
            curState = ConnectStateEnum.NoConnect;
        } else {
            curState = edrDriver.getConnectState();
        }
        return curState;
    }

    @Override
    public void printAsync(List<byte[]> cmdList) {
        // Goes through writeMsgAsync, so the same connected check applies.
        writeMsgAsync(cmdList);
    }

    @Override
    public boolean print(List<byte[]> cmdList) {
        if (edrDriver != null && edrDriver.getConnectState() == ConnectStateEnum.Connected) {
            return edrDriver.write(cmdList);
        } else {
            RTLogUtils.e("RTSDK", "设备未连接");
            return false;
        }
    }

    @Override
    public synchronized void writeMsgAsync(List<byte[]> msg) {
        if (edrDriver != null && edrDriver.getConnectState() == ConnectStateEnum.Connected) {
            edrDriver.writeAsync(msg);
        } else {
            RTLogUtils.e("RTSDK", "设备未连接");
        }
    }

    @Override
    public byte[] readMsg() {
        if (edrDriver != null) {
            return edrDriver.readMsg();
        }
        return null;
    }

    @Override
    public boolean getIsPrinting() {
        return edrDriver != null && edrDriver.getIsPrinting();
    }

    @Override
    public void setPrintListener(PrintListener printListener) {
        // With no driver yet, the listener is dropped and has to be set again after connect. The
        // same holds for setAlwaysReadInputStream.
        if (edrDriver != null) {
            edrDriver.setPrintListener(printListener);
        }
    }

    @Override
    public void setAlwaysReadInputStream(boolean alwaysReadInputStream) {
        if (edrDriver != null) {
            edrDriver.setAlwaysReadInputStream(alwaysReadInputStream);
        }
    }

    @Override
    public boolean getisAlwaysReadInputStream(){
        if (edrDriver != null) {
            return edrDriver.getisAlwaysReadInputStream();
        }
        // Without a driver it reports true.
        return true;
    }
}
