/*
 * Keeps app-wide static handles to several printer connections and turns their status replies into
 * error flags on MyApplication. The three classic Bluetooth connect methods share one flow: build
 * a connection for a MAC address, and on success wrap the connected device in CPCL, ESC and TSPL
 * command objects, then start a listener that decodes status bytes. The other ports (PrinterPort,
 * CPrinterSdk and a BluetoothPort handed in by a caller) are created or stored by the init methods
 * and read back through getters. closePorts and reset tear them down; because every handle is
 * static, a newer connection replaces the older one for all callers.
 */
package com.mideno.deliprint.deliprint.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.printer.aiyin.ge500.DLGE500Product;
import com.gprinter.io.BluetoothPort;
import com.printer.psdk.cpcl.CPCL;
import com.printer.psdk.cpcl.GenericCPCL;
import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.bluetooth.Bluetooth;
import com.printer.psdk.device.bluetooth.ConnectListener;
import com.printer.psdk.device.bluetooth.Connection;
import com.printer.psdk.esc.ESC;
import com.printer.psdk.esc.GenericESC;
import com.printer.psdk.frame.father.args.common.Raw;
import com.printer.psdk.frame.father.listener.DataListener;
import com.printer.psdk.frame.father.listener.ListenAction;
import com.printer.psdk.tspl.GenericTSPL;
import com.printer.psdk.tspl.TSPL;
import com.printer.sdk.OnPrinterListener;
import com.printer.sdk.PrinterPort;
import com.zhifujiwen.jiaziisdk.CPrinterSdk;

import timber.log.Timber;

import tspl.HPRTPrinterHelper;

public class PrinterPortManager {

    /**
     * Set only through initGpPort and cleared by closePorts and reset; null until a caller
     * supplies a port.
     */
    private static BluetoothPort gpPort;
    /**
     * Overwritten by every getConnection call, so it always refers to the most recently created
     * connection.
     */
    private static Connection connection;
    /**
     * Null until some connection's onConnectSuccess has run; after that it is the TSPL wrapper of
     * the latest connected device, whichever getConnection method created it. The CPCL and ESC
     * getters below follow the same rule.
     */
    public static GenericTSPL getGe500Port() {
        return tspl_2;
    }

    private static GenericTSPL tspl_2;
    public static GenericCPCL getGe365Port() {
        return cpcl;
    }
    private static GenericCPCL cpcl;

    public static GenericESC getEsc() {
        return esc;
    }

    private static GenericESC esc;
    /**
     * Returns the connection at once, but the command wrappers are assigned only in the success
     * callback, so the getters must not be relied on before that callback. Status replies are
     * decoded by dataListen.
     */
    public static Connection getConnectionGe500(String macAddress) {
        // getRemoteDevice needs a valid MAC string and throws IllegalArgumentException otherwise.
        connection = Bluetooth.getInstance().createConnectionClassic(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress), new ConnectListener() {
            @Override
            public void onConnectSuccess(ConnectedDevice connectedDevice) {
                PrinterPortManager.cpcl = CPCL.generic(connectedDevice);
                PrinterPortManager.esc=ESC.generic(connectedDevice);
                PrinterPortManager.tspl_2=TSPL.generic(connectedDevice);
                dataListen(connectedDevice);

            }

            // Failures and state changes are ignored, so a failed connect leaves the previous
            // wrappers in place.
            @Override
            public void onConnectFail(String s, Throwable throwable) {

            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {

            }

        });
        return connection;
    }
    /**
     * Same flow as getConnectionGe500, but replies go to dataListenCpcl, which reads a different
     * bit layout.
     */
    public static Connection getConnectionGe365(String macAddress) {
        connection = Bluetooth.getInstance().createConnectionClassic(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress), new ConnectListener() {
            @Override
            public void onConnectSuccess(ConnectedDevice connectedDevice) {
                PrinterPortManager.cpcl = CPCL.generic(connectedDevice);
                PrinterPortManager.esc=ESC.generic(connectedDevice);
                PrinterPortManager.tspl_2=TSPL.generic(connectedDevice);
                dataListenCpcl(connectedDevice);
            }

            @Override
            public void onConnectFail(String s, Throwable throwable) {

            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {

            }

        });
        return connection;
    }

    /**
     * Same as getConnectionGe500, plus a fixed three-byte raw command written without a trailing
     * newline through the TSPL wrapper right after connecting. dataListen's two-byte branch is
     * where GE886_MODE gets updated.
     */
    public static Connection getConnectionGe886(String macAddress) {
        connection = Bluetooth.getInstance().createConnectionClassic(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress), new ConnectListener() {
            @Override
            public void onConnectSuccess(ConnectedDevice connectedDevice) {
                PrinterPortManager.cpcl = CPCL.generic(connectedDevice);
                PrinterPortManager.esc=ESC.generic(connectedDevice);
                PrinterPortManager.tspl_2=TSPL.generic(connectedDevice);
                dataListen(connectedDevice);
                //连接后向886发送原始指令 10 C0 02
                Raw raw = Raw.builder()
                        .command(new byte[]{0x10, (byte) 0xc0, 0x02})
                        .newline(false)
                        .build();
                // tspl_2 was assigned just above, so it is non-null here; the result of raw() is
                // cast back to GenericTSPL for DLGE500Product.safeWrite.
                DLGE500Product.safeWrite((GenericTSPL) tspl_2.raw(raw));
            }

            @Override
            public void onConnectFail(String s, Throwable throwable) {

            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {

            }

        });
        return connection;
    }
    /**
     * Decodes each reply by its length: a one-byte reply is a status bitmask mapped onto the
     * errorGe500 flags, a two-byte reply starting with -86 sets the paper mode, and every reply is
     * logged as hex first.
     */
    private static void dataListen( ConnectedDevice connectedDevice) {
        DataListener.with(connectedDevice).listen(new ListenAction() {
            @Override
            public void action(byte[] bytes) {
                Log.e("bytes", ByteArrToHex(bytes));

                if (bytes.length == 1) {

                    boolean bitopen = false;
                    boolean bitet = false;
                    boolean bitpager = false;
                    // All three flags are cleared before any bit is tested, so a byte with no
                    // error bits, such as 0x00 or 0x20, reports a healthy printer.
                    MyApplication.errorGe500_open = bitopen;
                    MyApplication.errorGe500_hot = bitet;
                    MyApplication.errorGe500_pager = bitpager;

                    // 0x02 缺纸
//  bit5:    0 打印机待机
//     1 打印机正在打印
//  bit4：   0 打印机工作正常
//    1打印机暂停
                    if ((bytes[0] & 0x01) == 0x01) {
                        bitopen = true;
                        bitet = false;
                        bitpager = false;
                        MyApplication.errorGe500_open = bitopen;
                        MyApplication.errorGe500_hot = bitet;
                        MyApplication.errorGe500_pager = bitpager;
                    }

                    // The checks run in order and each match overwrites the earlier result: 0x05
                    // sets open (0x01), then paper (0x04) clears open, then the 0x05 test sets
                    // open again; 0x06 ends with only paper set.
                    if ((bytes[0] & 0x02) == 0x02) {
                        bitpager = true;
                        bitet = false;
                        bitopen = false;
                        MyApplication.errorGe500_open = bitopen;
                        MyApplication.errorGe500_hot = bitet;
                        MyApplication.errorGe500_pager = bitpager;
                    }
                    if ((bytes[0] & 0x04) == 0x04) {
                        bitpager = true;
                        bitet = false;
                        bitopen = false;
                        MyApplication.errorGe500_open = bitopen;
                        MyApplication.errorGe500_hot = bitet;
                        MyApplication.errorGe500_pager = bitpager;
                    }
                    // Matches only when bits 0 and 2 are both set, restoring the open-cover result
                    // that the 0x04 check just replaced.
                    if ((bytes[0] & 0x05) == 0x05) {
                        bitopen = true;
                        bitet = false;
                        bitpager = false;
                        MyApplication.errorGe500_open = bitopen;
                        MyApplication.errorGe500_hot = bitet;
                        MyApplication.errorGe500_pager = bitpager;
                    }
                    // Printing (0x20) and paused (0x10) are only logged and change no flag.
                    if ((bytes[0] & 0x20) == 0x20) {
                        Log.e("状态：", "打印机打印中");
                    }
                    if ((bytes[0] & 0x10) == 0x10) {
                        Log.e("状态：", "打印机暂停");
                    }
                    // Overheat is added on top of whatever the earlier checks chose, so 0x81
                    // reports both open and hot.
                    if ((bytes[0] & 0x80) == 0x80) {
                        bitet = true;
                        MyApplication.errorGe500_hot = bitet;
                    }

                } else if (bytes.length == 2) {
                    // -86 is 0xAA as a signed byte. A second byte of 1 means label mode
                    // (GE886_MODE 0) and 3 means receipt mode (1); any other pair leaves the mode
                    // unchanged.
                    if ((bytes[0] == -86 && bytes[1] == 01)) {
                        Log.e("模式：", "标签模式");
                        MyApplication.GE886_MODE = 0;
                    } else if ((bytes[0] == -86 && bytes[1] == 03)) {
                        Log.e("模式：", "小票模式");
                        MyApplication.GE886_MODE = 1;
                    }
                }


            }
        }).start();

    }
    /**
     * Uses a different layout: 0x10 is the open cover, 0x01 is out of paper and 0x04 is the low
     * flag. All four flags are cleared on each reply and bytes[0] is read every time, so a reply
     * must carry at least one byte.
     */
    private static void dataListenCpcl( ConnectedDevice connectedDevice) {
        DataListener.with(connectedDevice).listen(new ListenAction() {
            @Override
            public void action(byte[] bytes) {
                MyApplication.errorGe500_open = false;
                MyApplication.errorGe500_hot= false;
                MyApplication.errorGe500_pager= false;
                MyApplication.errorGe500_low= false;
                if (bytes[0] == (byte)'O' && bytes.length > 1){
                    byte cc=bytes[1];
                }

                    // Later checks win: 0x11 ends with only paper set, and 0x05 ends with only low
                    // set because the 0x04 branch clears paper.
                    if((bytes[0] & 0x10)!=0){
                        MyApplication.errorGe500_open = true;
                        MyApplication.errorGe500_hot= false;
                        MyApplication.errorGe500_pager= false;
                    }
                    if((bytes[0] & 0x01)!=0){
                        MyApplication.errorGe500_pager= true;
                        MyApplication.errorGe500_hot= false;
                        MyApplication.errorGe500_open = false;
                    }
                    if((bytes[0] & 0x04)!=0){
                        MyApplication.errorGe500_pager= false;
                        MyApplication.errorGe500_hot= false;
                        MyApplication.errorGe500_low= true;
                    }
            }
        }).start();

    }

    /**
    *字节转16进制
    */
    private static String Byte2Hex(Byte inByte){
        // Prints one byte as two uppercase hex digits; negative bytes print unsigned, so -86 gives
        // "AA".
        return String.format("%02x", new Object[]{inByte}).toUpperCase();
    }
    /**
    *字节数组转16进制字符串
    */
    private static String ByteArrToHex(byte[] inBytArr){
        // Digits are joined with no separator, e.g. {0x01, -86} becomes "01AA".
        StringBuilder strBuilder = new StringBuilder();
        int j = inBytArr.length;
        for (int i = 0; i < j; i++){
            strBuilder.append(Byte2Hex(inBytArr[i]));
        }
        return strBuilder.toString();
    }
    /**
     * 爱印端口
     */
    private static PrinterPort aiYinPort;
    /**
     * Each call replaces the stored port. The listener only logs, and only on an abnormal
     * disconnection.
     */
    public static void initAiYin(Context context) {
        aiYinPort = new PrinterPort(context, new OnPrinterListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void ondisConnected() {
            }

            @Override
            public void onsateOn() {
            }

            @Override
            public void onsateOFF() {
            }

            @Override
            public void onAbnormaldisconnection() {

                Timber.i(getClass().getSimpleName()+"打印机断开连接");
            }
        });
    }

    /**
     * 佳人屏端口
     */
    private static CPrinterSdk oPrinterSdk;
    /**
     * Creates and initialises a new CPrinterSdk and installs the status callback in the static
     * CPrinterSdk.oCallback, so a later call replaces the callback for every instance. Only the
     * status-string callback acts.
     */
    public static void initJrpPort(AppCompatActivity appCompatActivity) {

        oPrinterSdk = new CPrinterSdk();
        oPrinterSdk.Init();


        CPrinterSdk.oCallback=new CPrinterSdk.Interface() {
            @Override
            public void Vtr_GetCache(int i) {

            }

            @Override
            public void Vtr_GetBatteryStatus(int i) {

            }

            @Override
            public void Vtr_GetBluetoothMac(String s) {

            }

            @Override
            public void Vtr_GetBluetoothName(String s) {

            }

            @Override
            public void Vtr_GetPaperType_String(String s) {

            }

            @Override
            public void Vtr_GetDensity(int i) {

            }

            @Override
            public void Vtr_GetSn(String s) {

            }

            @Override
            public void Vtr_GetDpi(int i) {

            }

            @Override
            public void Vtr_GetModel(String s) {

            }

            @Override
            public void Vtr_GetPowerDownTime(int i) {

            }

            @Override
            public void Vtr_GetVersion(String s) {

            }

            @Override
            public void ConnectSuccessfully() {

            }

            @Override
            public void DeviceDisconnected() {

            }

            @Override
            public void ConnectFailed() {

            }

            // Expects at least four ';'-separated fields in a fixed order, mapped to paper, hot,
            // low and open; fewer throws ArrayIndexOutOfBoundsException. Each field is compared
            // with its one normal value (有纸, 常温, 常压, 合盖), and any other text sets the matching
            // error720W flag.
            @Override
            public void Vtr_GetStatus_String(String stype) {
                Log.e("sMessage",stype);
                String []tmpStrings=stype.split(";");
                if(tmpStrings[0].equals("有纸"))
                    MyApplication.error720W_pager=false;
                else
                    MyApplication.error720W_pager=true;
                if(tmpStrings[1].equals("常温"))
                    MyApplication.error720W_hot=false;
                else
                    MyApplication.error720W_hot=true;
                if(tmpStrings[2].equals("常压"))
                    MyApplication.error720W_low=false;
                else
                    MyApplication.error720W_low=true;
                if(tmpStrings[3].equals("合盖"))
                    MyApplication.error720W_open=false;
                else
                    MyApplication.error720W_open=true;
            }
        };

    }


    public static BluetoothPort getGpPort() {
        return gpPort;
    }

    /**
     * Only stores a port opened elsewhere; closePorts closes it.
     */
    public static void initGpPort(BluetoothPort port) {
        gpPort = port;
    }

    public static PrinterPort getAiYinPort() {
        return aiYinPort;
    }

    public static CPrinterSdk getJrpPrinterSdk() {
        return oPrinterSdk;
    }
    /**
     * Closes each port that exists, in order: AiYin (starting a print job, then disconnecting), GP
     * (closed and nulled), CPrinterSdk, then the HPRT helper if its port is open. One try block
     * covers every step, so an exception skips the remaining steps and is only logged.
     */
    public static void closePorts() {
        try {

            if (aiYinPort != null) {
                aiYinPort.startPrintjob();
                aiYinPort.disconnect();
            }
            if (gpPort != null) {
                gpPort.closePort();
                gpPort = null;
            }
            if (oPrinterSdk != null) {
                oPrinterSdk.Disconnect();
            }
            if(HPRTPrinterHelper.IsOpened())
            {

                HPRTPrinterHelper.PortClose();
            }

        } catch (Exception e) {
            Timber.e("打印机端口关闭异常");
            e.printStackTrace();
        }
    }

    /**
     * Also drops the AiYin reference; oPrinterSdk and the Bluetooth command wrappers are kept.
     */
    public static void reset() {
        closePorts();
        aiYinPort=null;
        gpPort=null;
    }
}
