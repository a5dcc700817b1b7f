package com.rt.driver.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.rt.bean.PrinterStatusBean;
import com.rt.bean.SppDeviceConfig;
import com.rt.connect.BluetoothSppPrinterCore;
import com.rt.driver.BaseDriver;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.observer.PrinterListenersManager;
import com.rt.sdk.FunCodeEnum;
import com.rt.sdk.responedata.DataPackage;
import com.rt.utils.PrintStatusCmd;
import com.rt.utils.PrinterStatusPareseUtils;
import com.rt.utils.RTLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInPrinter;

/**
 * Stand-in for the RT SDK's classic Bluetooth driver (not served by any registry): the thread
 * connects an RFCOMM (SPP) socket to the configured device, then, while reading always, hands every
 * reply to the listeners as ORIGINAL_BYTES and a known status to the print listener.
 */
@SuppressLint("MissingPermission")
public class EdrDriver extends BaseDriver {

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final SppDeviceConfig config;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "rt-write");
        thread.setDaemon(true);
        return thread;
    });
    private volatile BluetoothSppPrinterCore printerInterface;
    private volatile ConnectStateEnum state = ConnectStateEnum.NoConnect;
    private volatile boolean alwaysRead = true;
    private volatile boolean printing;
    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;

    public EdrDriver(SppDeviceConfig config) {
        this.config = config;
    }

    public void setPrinterInterface(BluetoothSppPrinterCore printerInterface) {
        this.printerInterface = printerInterface;
    }

    @Override
    public ConnectStateEnum getConnectState() {
        return state;
    }

    @Override
    public void run() {
        state = ConnectStateEnum.Connecting;
        try {
            socket = config.mBluetoothDevice.createRfcommSocketToServiceRecord(SPP);
            socket.connect();
            StandInPrinter.attach(socket);
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            RTLogUtils.e("RTSDK", "connect failed: " + e.getMessage());
            close();
            return;
        }
        state = ConnectStateEnum.Connected;
        notifyState(1);
        byte[] buffer = new byte[1024];
        while (state == ConnectStateEnum.Connected && !isInterrupted()) {
            try {
                if (!alwaysRead || in.available() == 0) {
                    Thread.sleep(50);
                    continue;
                }
                int n = in.read(buffer, 0, Math.min(buffer.length, in.available()));
                byte[] reply = Arrays.copyOf(buffer, n);
                DataPackage pk = new DataPackage();
                pk.setFunCode(FunCodeEnum.ORIGINAL_BYTES);
                pk.setBytes(reply);
                PrinterListenersManager.getInstance().notifyData(printerInterface, pk);
                final PrinterStatusBean status = PrinterStatusPareseUtils.parsePrinterStatusResult(reply);
                if (printListener != null && status.printStatusCmd != PrintStatusCmd.cmd_UnKnow) {
                    new Handler(Looper.getMainLooper()).post(() -> printListener.onPrinterStatus(status));
                }
            } catch (IOException e) {
                close();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void notifyState(int connected) {
        // the core sets itself just after starting this thread
        for (int waited = 0; printerInterface == null && waited < 1000; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (printerInterface != null) {
            PrinterListenersManager.getInstance().notifyConnectStatus(printerInterface, connected);
        }
    }

    public synchronized boolean write(List<byte[]> data) {
        if (out == null) {
            return false;
        }
        printing = true;
        try {
            for (byte[] d : data) {
                out.write(d);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        } finally {
            printing = false;
        }
    }

    /** Sends on one writer thread, so frames go out in the order they were asked for. */
    public void writeAsync(List<byte[]> data) {
        final List<byte[]> copy = new ArrayList<>(data);
        writer.execute(() -> write(copy));
    }

    /** What the printer has sent since, waiting up to 1 s; null when not connected. */
    public byte[] readMsg() {
        try {
            return in == null ? null : input2byte(in);
        } catch (IOException e) {
            close();
            return null;
        }
    }

    public boolean getIsPrinting() {
        return printing;
    }

    public void setAlwaysReadInputStream(boolean alwaysRead) {
        this.alwaysRead = alwaysRead;
    }

    public boolean getisAlwaysReadInputStream() {
        return alwaysRead;
    }

    public synchronized void close() {
        boolean wasConnected = state == ConnectStateEnum.Connected;
        state = ConnectStateEnum.NoConnect;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        in = null;
        out = null;
        if (wasConnected) {
            notifyState(0);
        }
    }
}
