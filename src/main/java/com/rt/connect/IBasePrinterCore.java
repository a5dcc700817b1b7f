/*
 * Base class for the printer connection cores. connect stores the device config first and then
 * calls the subclass's connectImp, so connectImp can read configObject.
 */
package com.rt.connect;

import androidx.annotation.NonNull;

import com.rt.bean.DeviceConfig;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.printer.IPrinterApis;
import com.rt.utils.PrintListener;

import java.util.List;

public abstract class IBasePrinterCore<T extends DeviceConfig> implements IPrinterApis<T> {
    public T configObject;
    /**
     * Last known connection state, visible within the package. Subclasses such as the SPP core
     * refresh it when the state is queried.
     */
    ConnectStateEnum curState;

    @Override
    public void connect(@NonNull T configObject) {
        this.configObject = configObject;
        connectImp();
    }

    protected abstract void connectImp();

    /**
     * 异步写入指令
     *
     * @param msgList 数据
     */
    @Override
    public abstract void writeMsgAsync(List<byte[]> msgList);

    public abstract byte[] readMsg();

    public abstract boolean getIsPrinting();

    public abstract void setPrintListener(PrintListener printStateListener);

    public abstract  void setAlwaysReadInputStream(boolean alwaysReadInputStream);

    public abstract boolean getisAlwaysReadInputStream();
}
