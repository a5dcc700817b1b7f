/*
 * Connects to and prints on a printer over Bluetooth Low Energy through BleManager. Setup runs as
 * a chain of handler messages: GATT connect, open notifications, request the MTU, then ask the SDK
 * for protocol data. The printer's protocol and handshake replies arrive through the notify
 * callback, and only a successful handshake reports status 1 and cancels the 10-second timeout.
 * printAsync fills a shared queue that TAKE_A_CMD messages drain one command at a time. writeCmd
 * cuts each command into chunks no larger than the split size or the printer's reported free
 * memory. Failures tear down every BLE connection, clear the queue and report status 0.
 */
package com.rt.connect;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.rt.bean.BleDeviceConfig;
import com.rt.enumerate.ConnectStateEnum;
import com.rt.fastble.BleManager;
import com.rt.fastble.callback.BleGattCallback;
import com.rt.fastble.callback.BleMtuChangedCallback;
import com.rt.fastble.callback.BleNotifyCallback;
import com.rt.fastble.callback.BleWriteCallback;
import com.rt.fastble.data.BleDevice;
import com.rt.fastble.exception.BleException;
import com.rt.observer.PrinterListenersManager;
import com.rt.sdk.FunCodeEnum;
import com.rt.sdk.RTSDK;
import com.rt.sdk.listeners.OnPrinterOtaListener;
import com.rt.sdk.listeners.OnWriteDataListener;
import com.rt.sdk.responedata.DataPackage;
import com.rt.utils.HexUtil;
import com.rt.utils.PrintListener;
import com.rt.utils.RTLogUtils;
import com.rt.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constants below are the handler's message codes. The handler uses the main looper, so every
 * setup step and every queue pop runs on the main thread.
 */
public class BluetoothBlePrinterCore extends IBasePrinterCore<BleDeviceConfig> {
    private final int CONNECT_ERROR = 100;
    private final int OPEN_NOTIFY = 101;

    private final int REQUEST_MTU = 102;
    private final int GET_PROTOCOL_DATA = 103;
    private final int CONNECT_TIME_OUT = 104;
    private final int TAKE_A_CMD = 105;
    /**
     * Set when the GATT connection succeeds and passed to every notify, MTU and write call. It is
     * never cleared on disconnect, so the connection checks also ask BleManager whether this
     * device is still connected.
     */
    private BleDevice connectedDevice;
    /**
     * Start time of the latest connect attempt, used only to log how long each setup step took.
     */
    private long time;
    /**
     * Commands queued by printAsync. TAKE_A_CMD removes them from the front, and
     * disconnectCurrentDevice empties the queue.
     */
    private final CopyOnWriteArrayList<byte[]> cmdList = new CopyOnWriteArrayList<>();
    /**
     * True while a drain of cmdList is scheduled or running, so printAsync starts only one drain
     * chain. Clearing it also stops writeCmd's memory-wait retry loop.
     */
    private boolean isWriting = false;
    /**
     * Free printer buffer in bytes. Each RT_SYS_PRINTER_MEMORY report replaces it, and each chunk
     * written lowers it. It starts at 0, so no print data goes out until the printer has reported
     * its memory.
     */
    private int printMaxMemory;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CONNECT_ERROR:
                    // Status 0 sent here arrives 100 ms after notifyConnectFail. Each call posts
                    // its own message, so failures in a row can report 0 more than once.
                    PrinterListenersManager.getInstance().notifyConnectStatus(BluetoothBlePrinterCore.this, 0);
                    break;
                case OPEN_NOTIFY:
                    openNotify();
                    break;
                case REQUEST_MTU:
                    requestMTU();
                    break;
                case GET_PROTOCOL_DATA:
                    RTSDK.getInstance().getProtocolData();
                    break;
                case CONNECT_TIME_OUT:
                    // Reached only if neither a successful handshake nor notifyConnectFail removed
                    // the message within 10 seconds of connectImp.
                    disconnectCurrentDevice();
                    PrinterListenersManager.getInstance().notifyConnectStatus(BluetoothBlePrinterCore.this, 0);
                    break;
                case TAKE_A_CMD:
                    // Takes the same monitor as the synchronized writeMsgAsync.
                    synchronized (BluetoothBlePrinterCore.this) {
                        // An empty queue ends the drain chain: isWriting is cleared so the next
                        // printAsync starts a new chain.
                        if (cmdList.size() == 0) {
                            isWriting = false;
                            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                                listener.onWriteFinish();
                            }
                        } else {
                            // The chain continues from writeCmd, which calls handlerTakeCmd again
                            // once this command's last chunk succeeds or fails.
                            writeCmd(cmdList.remove(0));
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Scratch buffers that each writeCmd call overwrites: the chunk being sent and the unsent tail
     * of a split command.
     */
    byte[] cmd;
    byte[] nextPackageCmdTemp;

    /**
     * Sends one command, or the remaining tail of one, as a single chunk sized to fit both the BLE
     * split size and the printer's free memory. Any leftover bytes are written later through a
     * recursive call.
     */
    private void writeCmd(byte[] finalNextPackageCmd1) {
        isWriting = true;
        if (printMaxMemory <= 0) {//如果剩余内存是0，100ms后检测一次
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // The retry keeps polling every 100 ms until a memory report raises
                    // printMaxMemory. It ends without any callback once writing has stopped or the
                    // link is gone.
                    if (!isWriting || !isConnected()) return;
                    writeCmd(finalNextPackageCmd1);
                }
            }, 100);
            return;
        }

        // A null command counts as a write error, and the queue moves on to the next entry.
        if (finalNextPackageCmd1 == null) {
            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                listener.onWriteError();
            }
            handlerTakeCmd();
            return;
        }
        // Example: split size 235 and free memory 100 with a 300-byte command gives mtu 100. That
        // sends 100 bytes, keeps 200 for later and drops memory to 0, so the tail waits in the 100
        // ms poll.
        int mtu = Math.min(BleManager.getInstance().getSplitWriteNum(), printMaxMemory);
        RTLogUtils.e("打印机上报可用内存大小：" + printMaxMemory + " mtu大小：" + mtu + " 数据大小：" + finalNextPackageCmd1.length);

        byte[] remainingPackage;
        if (mtu < finalNextPackageCmd1.length) {
            RTLogUtils.e("按 mut大小拆包");
            cmd = new byte[mtu];
            //取剩下的包再走
            nextPackageCmdTemp = new byte[finalNextPackageCmd1.length - mtu];
            System.arraycopy(finalNextPackageCmd1, 0, cmd, 0, cmd.length);
            System.arraycopy(finalNextPackageCmd1, mtu, nextPackageCmdTemp, 0, nextPackageCmdTemp.length);
            remainingPackage = nextPackageCmdTemp;
            printMaxMemory -= cmd.length;
        } else {
            RTLogUtils.e("直接写数据");
            printMaxMemory -= finalNextPackageCmd1.length;
            cmd = new byte[finalNextPackageCmd1.length];
            System.arraycopy(finalNextPackageCmd1, 0, cmd, 0, finalNextPackageCmd1.length);
            remainingPackage = null;
        }
        RTLogUtils.e("写入的数据总大小：" + cmd.length + "   数据：" + HexUtil.encodeHexStr(cmd));
        // Copied into a final local so the callback sends the tail captured for this write, not
        // whatever a later call leaves in nextPackageCmdTemp.
        byte[] finalNextPackageCmd = remainingPackage;
        BleManager.getInstance().write(
                connectedDevice,
                configObject.serviceUUID,
                configObject.writeUUID,
                cmd,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        long end = System.currentTimeMillis();
                        RTLogUtils.e("onWriteSuccess：" + current + "/" + total + "  Thread: " + Thread.currentThread().getName());
                        // Only the final packet of this write triggers the next step; progress of
                        // earlier packets is ignored here.
                        if (current == total) {//发完了
                            if (finalNextPackageCmd != null && finalNextPackageCmd.length != 0) {
                                // The tail goes back through writeCmd after 50 ms, so its size is
                                // checked against memory and split size again.
                                ThreadUtils.runOnUiThreadDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        writeCmd(finalNextPackageCmd);
                                    }
                                }, 50);
                            } else {
                                // The whole command is sent, so the next queued one is taken after
                                // the configured command interval.
                                handlerTakeCmd();
                            }
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        RTLogUtils.e("onWriteFailure: " + exception.getDescription());
                        for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                            listener.onWriteError();
                        }
                        // On failure the unsent tail of this command is dropped, and the queue
                        // moves on instead of stopping.
                        handlerTakeCmd();
                    }
                });
    }

    /**
     * Starts the GATT connection. A success starts the setup chain, and a failure or disconnect
     * goes through notifyConnectFail.
     */
    private void connectBle() {
        // Drops every existing BleManager connection and clears the queue before a new attempt.
        disconnectCurrentDevice();
        BleManager.getInstance().connect(configObject.mBluetoothDevice.getAddress(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
                RTLogUtils.e("onStartConnect: 开始连接");
                time = System.currentTimeMillis();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                RTLogUtils.e("onConnectFail 连接失败: " + exception.getDescription());
                notifyConnectFail();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                RTLogUtils.e("onConnectSuccess: " + (System.currentTimeMillis() - time));
                connectedDevice = bleDevice;
                // Notifications open 100 ms after the link is up. Each later setup step is also
                // posted with a 100 ms delay.
                handler.sendMessageDelayed(handler.obtainMessage(OPEN_NOTIFY), 100);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                RTLogUtils.e("onDisConnected: status=" + status + "  isActiveDisConnected=" + isActiveDisConnected);
                disconnectCurrentDevice();
                // Puts the split size back at the 20-byte floor used by requestMTU until a new MTU
                // is negotiated.
                BleManager.getInstance().setSplitWriteNum(20);
                notifyConnectFail();
            }
        });
    }


    /**
     * Common failure path: tears down the link, cancels the pending timeout and reports status 0
     * after 100 ms.
     */
    private void notifyConnectFail() {
        disconnectCurrentDevice();
        handler.removeMessages(CONNECT_TIME_OUT);
        handler.sendMessageDelayed(handler.obtainMessage(CONNECT_ERROR), 100);
    }

    private void handlerTakeCmd() {
        // The delay comes from the SDK config, which also spaces out writeMsgAsync writes.
        handler.sendEmptyMessageDelayed(TAKE_A_CMD, RTSDK.getInstance().getConfig().getCmdIntervalTime());
    }

    /**
     * Subscribes to the notify characteristic. Its callback carries both the rest of the
     * connection handshake and every later printer report.
     */
    private void openNotify() {
        BleManager.getInstance().notify(connectedDevice, configObject.serviceUUID, configObject.notifyUUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                RTLogUtils.e("通知打开成功: " + (System.currentTimeMillis() - time));
                handler.sendMessageDelayed(handler.obtainMessage(REQUEST_MTU), 100);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                RTLogUtils.e("通知打开失败：" + exception.getDescription());
                notifyConnectFail();
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                RTLogUtils.d("收到的原始数据：" + HexUtil.encodeHexStr(data));
                // One notification can decode into several packages, and each is handled in turn.
                ArrayList<DataPackage> packages = RTSDK.getInstance().decodePackages(data);
                RTLogUtils.d("解析后数据size ：" + packages.size());
                for (DataPackage dp : packages) {
                    RTLogUtils.d("解析后数据 ：" + dp);
                    if (dp.getFunCode() == FunCodeEnum.RT_SYS_PRINTER_MEMORY) {
                        if (dp.isSucceed()) {
                            try {
                                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(dp.getJsonData()));
                                String devBuff = jsonObject.getString("devBuff");
                                // printMaxMemory takes the devBuff value, which lets a waiting
                                // writeCmd continue at its next 100 ms poll.
                                printMaxMemory = Integer.parseInt(devBuff);
                            } catch (JSONException e) {
                                // Resetting to 0 pauses writeCmd until a readable memory report
                                // arrives.
                                printMaxMemory = 0;
                                throw new RuntimeException(e);
                            }
                        }
                    } else if (dp.getFunCode() == FunCodeEnum.RT_BT_DISCONNECTED) {
                        disconnectCurrentDevice();
                        notifyConnectFail();
                    } else if (dp.getFunCode() == FunCodeEnum.RT_CONNECT_PROTOCOL) {
                        if (dp.isSucceed()) {
                            RTSDK.getInstance().getShakeData();
                        } else {
                            disconnectCurrentDevice();
                            notifyConnectFail();
                        }
                    } else if (dp.getFunCode() == FunCodeEnum.RT_CONNECT_HANDSHAKE) {
                        // A successful handshake is the last setup step: only here is the timeout
                        // cancelled and status 1 sent, with the handshake package.
                        if (dp.isSucceed()) {
                            RTLogUtils.e("连接成功");
                            handler.removeMessages(CONNECT_TIME_OUT);
                            PrinterListenersManager.getInstance().notifyConnectStatusAndData(BluetoothBlePrinterCore.this, 1, dp);
                        } else {
                            disconnectCurrentDevice();
                            notifyConnectFail();
                        }
                    } else if (dp.getFunCode() == FunCodeEnum.OTA_ING || dp.getFunCode() == FunCodeEnum.OTA_START || dp.getFunCode() == FunCodeEnum.OTA_COMPLETE) {
                        try {
                            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(dp.getJsonData()));
                            // downFileState values: 1 means started, 2 means in progress, 3 means
                            // complete, and anything else is reported as an OTA error.
                            int state = jsonObject.getInt("downFileState");
                            switch (state) {
                                case 1: {
                                    OnPrinterOtaListener otaListener = PrinterListenersManager.getInstance().getOtaListener();
                                    if (otaListener != null) {
                                        ThreadUtils.runOnUiThread(otaListener::onStart);
                                    }
                                    // After states 1 and 2 the next OTA package is requested, so
                                    // the printer's replies pace the upload.
                                    RTSDK.getInstance().nextOtaPackage();
                                }
                                break;
                                case 2: {
                                    OnPrinterOtaListener otaListener = PrinterListenersManager.getInstance().getOtaListener();
                                    if (otaListener != null) {
                                        // downFileProgress is a fraction. For example 0.375
                                        // becomes 37.5 and is passed as 37 after the int cast.
                                        double progress = jsonObject.getDouble("downFileProgress") * 100;
                                        ThreadUtils.runOnUiThread(() -> otaListener.onUpdate((int) progress));
                                    }
                                    RTSDK.getInstance().nextOtaPackage();
                                }
                                break;
                                case 3: {
                                    OnPrinterOtaListener otaListener = PrinterListenersManager.getInstance().getOtaListener();
                                    if (otaListener != null) {
                                        ThreadUtils.runOnUiThread(otaListener::onComplete);
                                    }
                                }
                                break;
                                default: {
                                    OnPrinterOtaListener otaListener = PrinterListenersManager.getInstance().getOtaListener();
                                    if (otaListener != null) {
                                        ThreadUtils.runOnUiThread(otaListener::onError);
                                    }
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            // A missing or malformed OTA payload is reported to the OTA listener
                            // as an error, not thrown.
                            RTLogUtils.e("JSONException: " + e.getMessage());
                            OnPrinterOtaListener otaListener = PrinterListenersManager.getInstance().getOtaListener();
                            if (otaListener != null) {
                                ThreadUtils.runOnUiThread(otaListener::onError);
                            }
                        }
                    }
                    else {
                        // Packages with any other function code go unchanged to the data
                        // listeners.
                        PrinterListenersManager.getInstance().notifyData(BluetoothBlePrinterCore.this, dp);
                    }
                }
            }
        });
    }


    /**
     * Stops the drain chain, disconnects every device known to BleManager and discards queued
     * commands. connectedDevice is left as it was.
     */
    private void disconnectCurrentDevice() {
        isWriting = false;
        BleManager.getInstance().disconnectAllDevice();
        cmdList.clear();
    }

    private void requestMTU() {
        // Asks for a 255-byte MTU. A refusal ends the connection attempt.
        BleManager.getInstance().setMtu(connectedDevice, 255, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                notifyConnectFail();
            }

            @Override
            public void onMtuChanged(int mtu) {
                RTLogUtils.e("请求 mtu成功 onMtuChanged: " + mtu + "  time: " + (System.currentTimeMillis() - time));
                // Example: a granted MTU of 255 gives 235-byte packets, while a grant of 23 gives
                // 3, which is raised to the 20-byte floor.
                mtu -= 20;
                if (mtu <= 20) {
                    mtu = 20;
                }
                RTLogUtils.e("设置每包数据大小: " + mtu);
                BleManager.getInstance().setSplitWriteNum(mtu);
                handler.sendMessageDelayed(handler.obtainMessage(GET_PROTOCOL_DATA), 100);
            }
        });
    }

    @Override
    protected void connectImp() {
        // The timeout is armed before connecting, so an attempt that stalls at any setup step
        // still ends after 10 seconds.
        startTimeOut();
        connectBle();

    }

    private void startTimeOut() {
        //超时设置 10 秒超时
        handler.sendEmptyMessageDelayed(CONNECT_TIME_OUT, 10_000);
    }

    @Override
    public void disConnect() {
        disconnectCurrentDevice();
    }

    @Override
    public boolean isConnected() {
        // True only while BleManager still reports the stored device as connected. getConnectState
        // applies the same test.
        return connectedDevice != null && BleManager.getInstance().isConnected(connectedDevice);
    }

    @Override
    public ConnectStateEnum getConnectState() {
        return (connectedDevice != null && BleManager.getInstance().isConnected(connectedDevice)) ? ConnectStateEnum.Connected : ConnectStateEnum.NoConnect;
    }

    @Override
    public void printAsync(List<byte[]> dataList) {
        // While disconnected, the data is dropped without any listener callback.
        if (connectedDevice == null || !BleManager.getInstance().isConnected(connectedDevice)) return;
        if (dataList == null || dataList.size() == 0) {
            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                listener.onWriteError();
            }
        } else {
            // Appends to the queue. A drain already in progress picks the new commands up, so
            // isWriting decides whether a new drain must be started.
            cmdList.addAll(dataList);
            if (!isWriting) {
                isWriting = true;
                handlerTakeCmd();
            }
        }
    }

    @Override
    public boolean print(List<byte[]> dataList) {
        // Synchronous printing is not implemented for BLE and always reports false.
        return false;
    }

    @Override
    public synchronized void writeMsgAsync(List<byte[]> dataList) {
        if (connectedDevice == null || !BleManager.getInstance().isConnected(connectedDevice)) return;
        if (dataList == null || dataList.size() == 0) {
            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                listener.onWriteError();
            }
            return;
        }
        // Removes the entry from the caller's list, so the list must be mutable and is used up as
        // writing proceeds.
        byte[] cmd = dataList.remove(0);
        if (cmd == null) {
            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                listener.onWriteError();
            }
            return;
        }

        BleManager.getInstance().write(
                connectedDevice,
                configObject.serviceUUID,
                configObject.writeUUID,
                cmd,
                true,
                true,
                50,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        RTLogUtils.e("onWrite：" + current + "/" + total + "  Thread: " + Thread.currentThread().getName());
                        if (current == total) {
                            // An empty list after the last packet means every entry has been
                            // written.
                            if (dataList.size() == 0) {
                                for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                                    listener.onWriteFinish();
                                }
                                return;
                            }
                            //一个拆包发完了，再走一下个拆包
                            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    writeMsgAsync(dataList);
                                }
                            }, RTSDK.getInstance().getConfig().getCmdIntervalTime());
                        } else {
                            for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                                // Intermediate packets report progress as a fraction, for example
                                // 2 of 8 gives 0.25.
                                listener.onWriteProgress((double) current / total);
                            }
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // A failure ends the chain: entries still in the list are not written.
                        RTLogUtils.e("onWriteFailure: " + exception.getDescription());
                        for (OnWriteDataListener listener : PrinterListenersManager.getInstance().getPrinterDataWriteListeners()) {
                            listener.onWriteError();
                        }
                    }
                });
    }

    @Override
    public byte[] readMsg() {
        return null;
    }

    @Override
    public boolean getIsPrinting() {
        // Always false, whether or not a queue drain is running.
        return false;
    }

    @Override
    public void setPrintListener(PrintListener printListener) {

    }

    @Override
    public void setAlwaysReadInputStream(boolean alwaysReadInputStream) {

    }

    @Override
    public boolean getisAlwaysReadInputStream() {
        return false;
    }
}
