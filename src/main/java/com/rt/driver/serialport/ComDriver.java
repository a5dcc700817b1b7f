/*
 * Drives a serial-port printer connection on its own thread. run opens the port from the config,
 * then loops reading replies until the connection drops. Each chunk read is sent to
 * PrinterListenersManager as raw bytes and parsed for a printer status, which is posted to
 * printListener on the main thread. Writes go through synchronized write, which sends three zero
 * bytes, waits 10 ms, then sends the data in 1024-byte chunks. The shared isActive flag is set
 * after a successful open and cleared by close; it gives the connect state and ends the read loop.
 */
package com.rt.driver.serialport;

import android.os.Handler;
import android.os.Looper;

import android_serialport_api01.SerialPort;

import com.rt.bean.PrinterStatusBean;
import com.rt.bean.SerialPortConfigBean;
import com.rt.connect.SerialPortPrinterCore;
import com.rt.driver.BaseDriver;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.observer.PrinterListenersManager;
import com.rt.sdk.FunCodeEnum;
import com.rt.sdk.responedata.DataPackage;
import com.rt.utils.FuncUtils;
import com.rt.utils.PrintStatusCmd;
import com.rt.utils.PrinterStatusPareseUtils;
import com.rt.utils.RTLogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口驱动，处理串口连接相关操作;
 */
public class ComDriver extends BaseDriver {
    private static final String TAG = "ComDriver";

    private SerialPort mSerialPort;//串口连接管理类
    private InputStream mInputStream;//SerialPort的读流
    private OutputStream mOutputStream;//SerialPort的写流

    //串口连接参数配置类
    private SerialPortConfigBean serialPortConfigBean;
    //打印机连接接口实体类
    private SerialPortPrinterCore printerInterface;

    /**
     * Volatile because the reader thread polls it while close may run on a writer thread.
     */
    private volatile boolean isActive = false;

    @Override
    public ConnectStateEnum getConnectState() {
        return isActive ? ConnectStateEnum.Connected : ConnectStateEnum.NoConnect;
    }

    public ComDriver(SerialPortPrinterCore printer, SerialPortConfigBean serialPortConfigBean) {
        this.printerInterface = printer;
        this.serialPortConfigBean = serialPortConfigBean;
    }

    @Override
    public void run() {
        super.run();
        // connect must come first: if it fails, close clears isActive and the read loop exits at
        // once.
        connect(serialPortConfigBean);
        readMsgAlways();
    }

    /**
     * 循环读取返回数据
     */
    private void readMsgAlways() {
        byte[] reply;
        // The buffer is reused, so a reply longer than 256 bytes arrives across several passes.
        byte[] res = new byte[256];
        int IValue;
        while (isActive) {
            try {
                // A local copy is taken because close on another thread may null the field; null
                // means closed and ends the loop.
                InputStream in = mInputStream;
                if (in == null) {
                    break;
                }
                IValue = in.read(res);
                // End of stream (-1) does not close the port; the loop just sleeps and reads
                // again.
                if (IValue != -1) {
                    // Only the first IValue bytes are converted; the rest of the buffer still
                    // holds bytes from earlier reads.
                    String str = FuncUtils.ByteArrToHex(res, 0, IValue);
                    reply = FuncUtils.HexToByteArr(str);
                    DataPackage pk = new DataPackage();
                    pk.setFunCode(FunCodeEnum.ORIGINAL_BYTES);
                    pk.setBytes(reply);
                    PrinterListenersManager.getInstance().notifyData(printerInterface, pk);
                    DoPrinterStatusCallback(reply);
                }
                Thread.sleep(50L);
            } catch (IOException e) {
                e.printStackTrace();
                close();
            } catch (InterruptedException e) {
                e.printStackTrace();
                close();
            }
        }
    }

    /**
     * Returns null when the port is not open or when the read throws, in which case the port is
     * also closed.
     */
    public byte[] readMsg() {
        try {
            if (mInputStream != null) {
                byte[] data = input2byte(mInputStream);
                RTLogUtils.e("rrr", "e-rev data:" + FuncUtils.ByteArrToHex(data));
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return null;
    }

    private void connect(SerialPortConfigBean serialPortConfigBean) {
        File devices = serialPortConfigBean.getFile();
        int baudrate = serialPortConfigBean.getBaudrate();
        try {
            mSerialPort = new SerialPort(devices, baudrate, 0);
            mInputStream = mSerialPort.getInputStream();
            mOutputStream = mSerialPort.getOutputStream();
            // Reached only if the port and both streams were obtained; any exception instead
            // closes and reports a disconnect.
            notifyConnect();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    private static final int packageSize = 1024;

    /**
     * Synchronized with close, so packets from concurrent writeASync calls do not interleave.
     */
    public synchronized void write(byte[] data) {
        if (mOutputStream != null) {
            try {
                //延迟初始化数据
                byte[] initPkg = new byte[3];
                initPkg[0] = 0;
                initPkg[1] = 0;
                initPkg[2] = 0;
                mOutputStream.write(initPkg);//空数据并延迟，初始化打印头
                Thread.sleep(10);
                // Example: 2500 bytes gives 2 chunks of 1024 and a remainder of 452 sent last; an
                // exact multiple of 1024 ends with a zero-length write.
                int perPkgCount = data.length / packageSize;
                int totalLost = data.length % packageSize;
                for (int index = 0; index < perPkgCount; index++) {
                    byte[] sendData = new byte[packageSize];
                    for (int i = 0; i < packageSize; i++) {
                        sendData[i] = data[(index * packageSize) + i];
                    }
                    mOutputStream.write(sendData);
                }
                byte[] sendData = new byte[totalLost];
                for (int i = 0; i < sendData.length; i++) {
                    sendData[i] = data[(perPkgCount * packageSize) + i];
                }
                mOutputStream.write(sendData);
            } catch (IOException e) {
                e.printStackTrace();
                close();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call starts its own thread, so the order of separate calls is not guaranteed.
     */
    public void writeASync(final byte[] btMsg) {
        Thread sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                write(btMsg);
            }
        });
        sendThread.start();
    }

    /**
     * Repeated calls skip fields already nulled but still report a disconnect each time.
     */
    public synchronized void close() {
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDisConnect();
    }

    private void notifyConnect() {
        // Listeners are told 1 (connected) before isActive is set.
        PrinterListenersManager.getInstance().notifyConnectStatus(printerInterface, 1);
        isActive = true;
    }

    private void notifyDisConnect() {
        PrinterListenersManager.getInstance().notifyConnectStatus(printerInterface, 0);
        isActive = false;
    }

    private void DoPrinterStatusCallback(byte[] reply) {
        if (printListener != null) {
            // Parsing runs on the reader thread; only a status other than cmd_UnKnow is posted, so
            // the callback runs on the main looper.
            final PrinterStatusBean StatusBean = PrinterStatusPareseUtils.parsePrinterStatusResult(reply);
            if (StatusBean.printStatusCmd != PrintStatusCmd.cmd_UnKnow) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        printListener.onPrinterStatus(StatusBean);
                    }
                };
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

}
