/*
 * Sends status, information and control commands to a label printer over a Pipe, using three kinds
 * of command: frames that begin 0x1a 0x0d (the 1A type), 1B-type byte commands, and USB control
 * transfers. Operators are shared per pipe hash code through a static map, so a command type
 * learned on one call is reused by every later call on that pipe. getPrinterStatus learns the
 * command type: it asks the printer for its command-info JSON, then falls back to trying each
 * protocol in turn, storing the first that answers in commandType or realTimeCommandType. The
 * public getters and actions call it while the type is still -1, then dispatch to a 1A, 1B or Ctl
 * variant.
 */
package com.sybero.sdk.command.sender;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.sybero.sdk.beans.PrinterVersionInfo;
import com.sybero.sdk.command.status.PrinterStatus;
import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.connection.UsbPipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSLogUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 打印机指令对象
 *
 */
public class PrinterOperator extends CommandSender {
    public static final String TAG = "PrinterOperator";

    /**1B指令类型**/
    public static final int COMMAND_TYPE_1B = 0;
    /**0x1a 0d格式指令类型**/
    public static final int COMMAND_TYPE_1A = 1;
    /**控制指令06**/
    public static final int COMMAND_TYPE_CTL06 = 2;
    /**控制指令16**/
    public static final int COMMAND_TYPE_CTL16 = 3;

    /**
     * Registry of operators keyed by the pipe's hashCode, so the same pipe always maps to one
     * operator and to that operator's learned command types and statusMap.
     */
    public static HashMap<Integer, PrinterOperator> instances = new HashMap<>();

    /**
     * Command type for ordinary (non-real-time) queries; -1 means not yet learned, and
     * getPrinterStatus sets it on discovery or on the first successful probe.
     */
    public int commandType = -1;
    /**
     * Command type for real-time queries, kept apart from commandType; the code only ever assigns
     * COMMAND_TYPE_CTL06 or COMMAND_TYPE_CTL16 to it, so real-time queries go through USB control
     * transfers.
     */
    public int realTimeCommandType = -1;

    /**
     * Parsed command-info responses, filled once by getPrinterStatus and read by hasStatusValue;
     * while it is non-empty the info query is not repeated.
     */
    public HashMap<String, PrinterVersionInfo> statusMap = new HashMap<>();

    public PrinterOperator(Pipe myPipe) {
        super(myPipe);
    }

    /**
     *
     * @param myPipe 根据不同连接类型获取连接管道
     * @return PrinterOperator
     */
    @Keep
    public static PrinterOperator getPrinterOperator(Pipe myPipe) {
        // A null pipe gives null and registers nothing.
        if(myPipe == null) {
            return null;
        }
        // Keyed by hashCode, so two pipes that share a hash code share one operator.
        if(instances.containsKey(myPipe.hashCode())) {
            return instances.get(myPipe.hashCode());
        }else {
            PrinterOperator printerOperator = new PrinterOperator(myPipe);
            instances.put(myPipe.hashCode(), printerOperator);
            return printerOperator;
        }
    }

    /**
     * Drops the cached operator, so the next getPrinterOperator for this pipe starts again with
     * unknown command types; unlike getPrinterOperator it calls hashCode on the pipe directly, so
     * the pipe must be non-null.
     */
    @Keep
    public static void removePrinterOperator(Pipe myPipe) {
        Log.i(TAG, "removePrinterOperator pipe hashcode: " + myPipe.hashCode());
        instances.remove(myPipe.hashCode());
    }

    /**
     * Custom readiness test for waitPrinterOk; it receives the raw status bytes from
     * getPrinterStatus(false), which may be null.
     */
    @Keep
    public interface CheckPrintOkFunction{
        boolean isPrinterOk(byte[] status);
    }

    /**
     * 读取打印机状态
     * @param isRealTime 是否实时读取
     * @return 状态值
     */
    @Keep
    public byte[] getPrinterStatus(boolean isRealTime) {
        DSLogUtils.SetDsLog("getPrinterStatus isRealTime:"+isRealTime);
        byte[] result=null;
        // Real-time and ordinary queries keep their own learned type, so knowing one does not skip
        // discovery for the other.
        int commandTypeTemp = isRealTime ? realTimeCommandType : commandType;
        // The command-info discovery runs only once per operator: it needs an empty statusMap and
        // an unknown type for the requested mode.
        if(statusMap.isEmpty() && commandTypeTemp==-1){
            pipe.setTimeOut(500);
            String commands = getPrinterCommandInfo(1);
            // A null reply to info code 1 means the send failed or no header came back, so the
            // other codes are not queried; an empty string only skips parsing that code.
            if (commands != null){
                statusMap.clear();
                try {
                    if(!TextUtils.isEmpty(commands)) {
                        PrinterVersionInfo versionInfo = new Gson().fromJson(commands,PrinterVersionInfo.class);
                        statusMap.put("", versionInfo);
                    }

                    String temps = getPrinterCommandInfo(0);
                    if(!TextUtils.isEmpty(temps)) {
                        PrinterVersionInfo versionInfo = new Gson().fromJson(temps,PrinterVersionInfo.class);
                        statusMap.put("", versionInfo);
                    }

                    temps = getPrinterCommandInfo(2);
                    if(!TextUtils.isEmpty(temps)) {
                        PrinterVersionInfo versionInfo = new Gson().fromJson(temps,PrinterVersionInfo.class);
                        statusMap.put("", versionInfo);
                    }

                    temps = getPrinterCommandInfo(3);
                    if(!TextUtils.isEmpty(temps)) {
                        PrinterVersionInfo versionInfo = new Gson().fromJson(temps,PrinterVersionInfo.class);
                        // Replies to info codes 3 and 4 are kept under their own keys.
                        statusMap.put("rfidNormal", versionInfo);
                    }

                    temps = getPrinterCommandInfo(4);
                    if(!TextUtils.isEmpty(temps)) {
                        PrinterVersionInfo versionInfo = new Gson().fromJson(temps,PrinterVersionInfo.class);
                        statusMap.put("rfidCustom", versionInfo);
                    }

                    // The first matching rule wins; only the control-transfer branches also set
                    // realTimeCommandType.
                    if (hasStatusValue("", "5300")){
                        commandType = COMMAND_TYPE_1A;
                    }else if (hasStatusValue("", "")){
                        commandType = COMMAND_TYPE_1B;
                    }else if (hasStatusValue("", "")){
                        commandType = COMMAND_TYPE_CTL06;
                        realTimeCommandType = COMMAND_TYPE_CTL06;

                    }else if(hasStatusValue("", "")){
                        commandType = COMMAND_TYPE_CTL16;
                        realTimeCommandType = COMMAND_TYPE_CTL16;
                    }

                    // Re-read after discovery so the dispatch below can use a type learned just
                    // now.
                    commandTypeTemp = isRealTime ? realTimeCommandType : commandType;

                }catch (Exception e){
                    e.printStackTrace();
                    DSLogUtils.SetDsLog("json解析过程出错:"+e.getMessage());
                }
            }
            pipe.setTimeOut(5000);
        }

        // Known type: call only that protocol with no further probing; a null reply is returned
        // as-is and the cached type is kept.
        if (commandTypeTemp!=-1){
            DSLogUtils.SetDsLog("getPrinterStatus isRealTime:"+isRealTime+" 已知指令类型"+commandTypeTemp+",开始调用对应指令");
            switch (commandTypeTemp){
                case COMMAND_TYPE_1A:
                    // 1A and 1B status is only read for ordinary queries; a real-time request with
                    // one of these types returns null.
                    if (!isRealTime){
                        result = getPrinterStatus1A();
                    }
                    break;
                case COMMAND_TYPE_1B:
                    if (!isRealTime){
                        result = getPrinterStatus1B();
                    }
                    break;
                case COMMAND_TYPE_CTL06:
                    result = getPrinterStatusByCtl();
                    break;
                case COMMAND_TYPE_CTL16:
                    result = getRfidStatusByCtl();
                    break;
                default:
                    break;
            }
            DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:"+ DSDataUtils.bytesToHexString(result));
            return result;
        }

        DSLogUtils.SetDsLog("");
        // Probing with the short timeout; each successful branch below restores 5000 ms before
        // returning.
        pipe.setTimeOut(500);
        // Probe order is 1A, then 1B (ordinary queries only), then control request 06, then
        // control request 16; the first non-null reply fixes the type. Example: on a non-USB pipe
        // where 1A gets no reply but 1B does, commandType becomes COMMAND_TYPE_1B.
        if (!isRealTime){
            result = getPrinterStatus1A();
            if (result != null) {
                Log.i(TAG, "getPrinterStatus(1A):" + DSDataUtils.bytesToHexString(result));
                commandType = COMMAND_TYPE_1A;
                pipe.setTimeOut(5000);
                DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:"+ DSDataUtils.bytesToHexString(result));
                return result;
            }

            result = getPrinterStatus1B();
            if (result != null) {
                Log.i(TAG, "getPrinterStatus(1B):" + DSDataUtils.bytesToHexString(result));
                commandType = COMMAND_TYPE_1B;
                pipe.setTimeOut(5000);
                DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:"+ DSDataUtils.bytesToHexString(result));
                return result;
            }
        }
        result = getPrinterStatusByCtl();
        if (result != null) {
            Log.i(TAG, "getPrinterStatus(ctl06):" + DSDataUtils.bytesToHexString(result));
            // The learned control type is stored only in the field for the mode that was asked, so
            // the other mode still has to be learned later.
            if (isRealTime){
                realTimeCommandType = COMMAND_TYPE_CTL06;
            }else {
                commandType = COMMAND_TYPE_CTL06;
            }
            pipe.setTimeOut(5000);
            DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:"+ DSDataUtils.bytesToHexString(result));
            return result;
        }

        result = getRfidStatusByCtl();
        if (result != null) {
            Log.i(TAG, "getPrinterStatus(ctl16):" + DSDataUtils.bytesToHexString(result));
            if (isRealTime){
                realTimeCommandType = COMMAND_TYPE_CTL16;
            }else {
                commandType = COMMAND_TYPE_CTL16;
            }
            pipe.setTimeOut(5000);
            DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:"+ DSDataUtils.bytesToHexString(result));
            return result;
        }
        // Nothing answered: both fields stay as they were and the next call tries again.
        pipe.setTimeOut(5000);
        DSLogUtils.SetDsLog("getPrinterStatus 退出,返回:");
        return null;
    }

    /**
     * 定位标签
     */
    @Keep
    public void locateLabel() {
        DSLogUtils.SetDsLog(commandType+"");
        // An unknown type triggers a status read to learn it; if that also fails, commandType
        // stays -1 and the 1B form is used.
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }
        // Any type other than 1A, including the control-transfer types and -1, uses the 1B
        // command.
        if (commandType!=COMMAND_TYPE_1A) {
            locateLabel1B();
        } else {
            locateLabel1A();
        }
        DSLogUtils.SetDsLog("locateLabel 退出");
    }


    /**
     * 判断打印机是否处于正常工作状态
     *
     * @param printStatus 打印机的状态
     * @return true 是正常
     */
    public final boolean isPrinterReady(byte[] printStatus) {
        // A null or empty status counts as not ready.
        if (printStatus == null || printStatus.length == 0) {
            return false;
        }
        // Only the first status byte is checked; ready means its busy flag is not set.
        return !PrinterStatus.parseStatus(printStatus[0], PrinterStatus.STATE_ONE_DEVICE_BUSY);
    }

    /**
     * 等待打印机状态正常
     * @param maxRequestNum 最大请求次数
     * @return true表示正常
     */
    @Keep
    public boolean waitPrinterOk(int maxRequestNum){
        return waitPrinterOk(maxRequestNum, null);
    }

    /**
     * 等待打印机状态正常
     * @param maxRequestNum 最大请求次数
     * @param checkPrintOkFunction 判断打印机是否正常的方法,
     * @return true表示正常
     */
    @Keep
    public boolean waitPrinterOk(int maxRequestNum, CheckPrintOkFunction checkPrintOkFunction){
        int requestNum = 0;

        // Polls every 500 ms; the status is read up to maxRequestNum + 1 times. Example:
        // maxRequestNum = 3 gives reads 1 to 4, and after the fourth failure requestNum is 4 > 3,
        // so it returns false after about 1.5 s of sleeping. Zero or a negative value gives a
        // single read.
        while (true){
            byte[] status = getPrinterStatus(false);
            // Without a custom check, isPrinterReady decides, so a null status counts as not
            // ready.
            boolean tempFlag = checkPrintOkFunction != null ? checkPrintOkFunction.isPrinterOk(status) : isPrinterReady(status);
            boolean flag = !tempFlag;
            Log.i(TAG, "waitPrinterOk: "+!flag);
            if (!flag){
                return true;
            }
            requestNum++;
            Log.i(TAG, "waitPrinterOk: 第"+requestNum+"");
            // A lost connection stops the loop at once, before the retry limit is reached.
            if(!pipe.isConnected()){ // 连接失效,退出查询打印机状态
                return false;
            }
            if (requestNum > maxRequestNum) {
                Log.e(TAG, "waitPrinterOk: 超出最大请求次数,终止请求");
                return false;
            }
            // An interrupt only cuts the current sleep short; the loop goes on.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置缓存为空时是否自动切刀
     * @param cut true表示自动切刀
     */
    @Keep
    public void setCutWhenPrintEmptyCache(boolean cut) {
        DSLogUtils.SetDsLog("setCutWhenPrintEmptyCache:"+cut);
        // Sent in the 1B form whatever commandType is, so this call does not need the type to be
        // learned first.
        setCutWhenPrintEmptyCache1B(cut);
        DSLogUtils.SetDsLog("setCutWhenPrintEmptyCache 退出");
    }

    /**
     * 获取打印机工作长度
     * @return 工作长度
     */
    @Keep
    public int getPrinterWorkLength() {
        DSLogUtils.SetDsLog("getPrinterWorkLength 指令类型"+commandType);
        // When the type is already known, clearCache runs before the query; otherwise the status
        // probe runs first to learn it.
        if (commandType == -1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }else{
            clearCache();
        }
        int result = 0;
        // Both control types share the control-transfer getter; 1B and a type still -1 after
        // probing both use the 1B getter.
        switch (commandType){
            case COMMAND_TYPE_1A:
                result = getPrinterWorkLength1A();
                break;
            case COMMAND_TYPE_CTL06:
            case COMMAND_TYPE_CTL16:
                result = getPrinterWorkLengthCtl();
                break;
            case COMMAND_TYPE_1B:
            default:
                result = getPrinterWorkLength1B();
                break;
        }
        return result;

    }

    /**
     * 分割纸张并切刀
     */
    @Keep
    public void separatePaperCut() {
        DSLogUtils.SetDsLog("separatePaperCut 指令类型"+commandType);
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }
        // Only 1A uses the 1A cut command; every other type, including -1, uses the 1B one.
        if (commandType!=COMMAND_TYPE_1A) {
            separatePaperCut1B();
        } else {
            separatePaperCut1A();
        }
        DSLogUtils.SetDsLog("separatePaperCut 退出");
    }

    /**
     * 获取打印机软件版本号
     * @return 软件版本号
     */
    @Keep
    public String getPrinterFirmwareVersion() {
        String result="";
        // Same learn-or-clear step and dispatch as getPrinterWorkLength; the result is "" only if
        // the chosen variant returns "".
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }else{
            clearCache();
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion 指令类型:"+commandType+",开始调用对应指令");
        switch (commandType){
            case COMMAND_TYPE_1A:
                result = getPrinterFirmwareVersion1A();
                break;
            case COMMAND_TYPE_CTL06:
            case COMMAND_TYPE_CTL16:
                result = getPrinterFirmwareVersionCtl();
                break;
            case COMMAND_TYPE_1B:
            default:
                result = getPrinterFirmwareVersion1B();
                break;
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion 退出,返回:"+result);
        return result;
    }

    /**
     * 获取打印机软件版本号构建时间
     * @return 构建时间
     */
    @Keep
    public String getPrinterFirmwareVersionTime() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime 指令类型"+commandType);
        String result="";
        // Same learn-or-clear step and three-way dispatch as getPrinterFirmwareVersion.
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }else{
            clearCache();
        }
        switch (commandType){
            case COMMAND_TYPE_1A:
                result = getPrinterFirmwareVersionTime1A();
                break;
            case COMMAND_TYPE_CTL06:
            case COMMAND_TYPE_CTL16:
                result = getPrinterFirmwareVersionTimeCtl();
                break;
            case COMMAND_TYPE_1B:
            default:
                result = getPrinterFirmwareVersionTime1B();
                break;
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime 退出,返回:"+result);
        return result;
    }

    /**
     * 获取打印机序列号
     * @return 序列号
     */
    @Keep
    public String getPrinterMachineNumber() {
        DSLogUtils.SetDsLog("getPrinterMachineNumber 指令类型"+commandType);
        String result="";
        // Same learn-or-clear step and three-way dispatch as getPrinterFirmwareVersion.
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }else{
            clearCache();
        }
        switch (commandType){
            case COMMAND_TYPE_1A:
                result = getPrinterMachineNumber1A();
                break;
            case COMMAND_TYPE_CTL06:
            case COMMAND_TYPE_CTL16:
                result = getPrinterMachineNumberCtl();
                break;
            case COMMAND_TYPE_1B:
            default:
                result = getPrinterMachineNumber1B();
                break;
        }
        DSLogUtils.SetDsLog("getPrinterMachineNumber 退出,返回:"+result);
        return result;
    }

    /**
     * 获取打印机厂商和型号
     * @return 厂商和型号
     */
    @Keep
    public String getPrinterManufacturerAndModel() {
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel 指令类型"+commandType);
        String result="";
        // Same learn-or-clear step and three-way dispatch as getPrinterFirmwareVersion.
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }else{
            clearCache();
        }
        switch (commandType){
            case COMMAND_TYPE_1A:
                result = getPrinterManufacturerAndModel1A();
                break;
            case COMMAND_TYPE_CTL06:
            case COMMAND_TYPE_CTL16:
                result = getPrinterManufacturerAndModelCtl();
                break;
            case COMMAND_TYPE_1B:
            default:
                result = getPrinterManufacturerAndModel1B();
                break;
        }
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel 返回:"+result);
        return result;
    }

    /**
     * 打印自检页
     */
    @Keep
    public void printSelfCheckPage() {
        DSLogUtils.SetDsLog("printSelfCheckPage 指令类型"+commandType);
        if (commandType==-1) {
            DSLogUtils.SetDsLog("");
            getPrinterStatus(false);
        }
        // Any type other than 1A, including -1 after a failed probe, prints through the 1B
        // command.
        if (commandType!=COMMAND_TYPE_1A) {
            printSelfCheckPage1B();
        } else {
            printSelfCheckPage1A();
        }
        DSLogUtils.SetDsLog("printSelfCheckPage 退出");
    }

    /**
     * 获取打印机工作长度1B指令
     * @return 工作长度
     */
    public final int getPrinterWorkLength1B() {
        DSLogUtils.SetDsLog("getPrinterWorkLength1B");
        // Returns -1 when nothing is read, unlike the 1A and control variants, which return 0.
        int nLen = -1;
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] buffer = receiveBytes(64);
        Log.i(TAG, "getPrinterWorkLength1B: "+DSDataUtils.bytesToHexString(buffer));
        // The reply is read as a big-endian unsigned number. Example: bytes 00 01 00 give 0x000100
        // = 256; more than four bytes push the leading ones out of the int.
        if (buffer!=null && buffer.length > 0) {
            nLen = 0;
            for (int i = 0; i < buffer.length; i++) {
                nLen = nLen << 8 | (buffer[i] & 0xff);
            }
        }
        DSLogUtils.SetDsLog("getPrinterWorkLength1B 退出 返回:"+nLen);
        return nLen;
    }

    /**
     * 分割纸张并切刀指令1B
     */
    public final void separatePaperCut1B() {
        DSLogUtils.SetDsLog("");
        sendBytes(new byte[]{});
        DSLogUtils.SetDsLog("");
    }

    /**
     * 获取打印机工作长度1A指令
     * @return 工作长度
     */
    public final int getPrinterWorkLength1A() {
        DSLogUtils.SetDsLog("getPrinterWorkLength1A");
        int nLen = 0;
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] head = receiveBytes(64);
        // A 1A reply has a 10-byte header; if more than 10 bytes came in and header byte 9 is 0,
        // the payload is everything from byte 10.
        if (head != null && head.length>10&&head[9]==0){
            byte[] body = new byte[head.length-10];
            for (int i = 0; i < body.length; i++) {
                body[i]=head[i+10];
            }
            // Example: payload 10 27 gives 0x10 + (0x27 << 8) = 16 + 9984 = 10000.
            nLen = bytesToLittleEndianInt(body);
        }else{
            // Otherwise a second read is made and its whole content is taken as the payload, with
            // no header stripped.
            byte[] buffer = receiveBytes(64);
            if ( buffer!=null&&buffer.length > 0) {
                byte[] data = new byte[buffer.length];
                for (int i = 0; i < buffer.length; i++) {
                    data[i] = buffer[i];
                }
                nLen = bytesToLittleEndianInt(data);
            }
        }
        DSLogUtils.SetDsLog("getPrinterWorkLength1A 退出 返回:"+nLen);
        return nLen;
    }

    /**
     * 将字节数组转换成小端int型数据
     * @param data 需要转换的数据
     * @return int型数据
     */
    public final int bytesToLittleEndianInt(byte[] data){
        // Byte i goes to bits 8*i, least significant first. Values are exact for up to four bytes;
        // a set high bit in the fourth byte gives a negative int.
        int result=0;
        for(int i = 0; i < data.length; i++) { // 小端
            result += (data[i] & 0xff) << (8*i);
        }
        return result;
    }


    /**
     * 获取打印机软件版本号指令1A
     * @return 软件版本号
     */
    public final String getPrinterFirmwareVersion1A() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion1A");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        // Reads only 14 bytes: a 10-byte header plus a 4-byte version.
        byte[] head = receiveBytes(14);
        // At least 14 bytes and header byte 9 equal to 0: the four bytes after the header are
        // turned into hex text.
        if (head != null && head.length>13&&head[9]==0) {
            byte[] body = {head[10],head[11],head[12],head[13]};
            result = DSDataUtils.bytesToHexString(body);
        }else{
            // Fallback: a second 14-byte read is turned into hex text in full.
            byte[] buffer = receiveBytes(14);
            if(buffer!=null&&buffer.length > 0) {
                result = DSDataUtils.bytesToHexString(buffer);
            }
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion1A 退出 返回:"+result);
        return result;
    }


    /**
     * 获取打印机软件版本号指令1B
     * @return 软件版本号
     */
    public final String getPrinterFirmwareVersion1B() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion1B");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] buffer = receiveBytes(64);
        Log.i(TAG, "getPrinterFirmwareVersion1B: "+DSDataUtils.bytesToHexString(buffer));
        if(buffer!=null&&buffer.length > 0) {
            // The 1B version is the whole reply in hex with ":" between bytes, unlike the 1A form,
            // which uses no separator.
            result = DSDataUtils.bytesToHexString(buffer,":");
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersion1B 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机软件版本号构建时间指令1a
     * @return 构建时间
     */
    public final String getPrinterFirmwareVersionTime1A() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime1A");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] head = receiveBytes(64);

        // Same header rule as getPrinterWorkLength1A: strip 10 header bytes when header byte 9 is
        // 0, or else take a second read whole.
        if (head != null && head.length>10&&head[9]==0) {
            byte[] body = new byte[head.length-10];
            for (int i = 0; i < body.length; i++) {
                body[i]=head[i+10];
            }
            // Decoded with the platform default charset; trailing bytes in the payload stay in the
            // string.
            result = new String(body);
        }else{
            byte[] buffer = receiveBytes(64);
            if(buffer!=null&&buffer.length > 0) {
                result = new String(buffer);
            }
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime1A 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机软件版本号构建时间指令1b
     * @return 构建时间
     */
    public final String getPrinterFirmwareVersionTime1B() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime1B");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] buffer = receiveBytes(64);
        Log.i(TAG, "getPrinterFirmwareVersionTime1B: "+DSDataUtils.bytesToHexString(buffer));
        if(buffer!=null&&buffer.length > 0) {
            // The whole reply becomes the string, with no header to strip.
            result = new String(buffer);
        }
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTime1B 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机序列号指令1a
     * @return 序列号
     */
    public final String getPrinterMachineNumber1A() {
        DSLogUtils.SetDsLog("getPrinterMachineNumber1A");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] head = receiveBytes(64);

        // Same header-or-second-read rule as the other 1A getters.
        if (head != null && head.length>10&&head[9]==0) {
            byte[] body = new byte[head.length-10];
            for (int i = 0; i < body.length; i++) {
                body[i]=head[i+10];
            }
            result = new String(body);
        }else{
            byte[] buffer = receiveBytes(64);
            if(buffer!=null&&buffer.length > 0) {
                result = new String(buffer);
            }
        }
        DSLogUtils.SetDsLog("getPrinterMachineNumber1A 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机序列号指令1B
     * @return 序列号
     */
    public final String getPrinterMachineNumber1B() {
        DSLogUtils.SetDsLog("getPrinterMachineNumber1B");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] buffer = receiveBytes(64);
        Log.i(TAG, "getPrinterMachineNumber1B: "+DSDataUtils.bytesToHexString(buffer));
        if(buffer!=null&&buffer.length > 0) {
            // The whole reply, decoded with the default charset.
            result = new String(buffer,0,buffer.length);
        }
        DSLogUtils.SetDsLog("getPrinterMachineNumber1B 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机厂商和型号的1A指令
     * @return 厂商和型号
     */
    public final String getPrinterManufacturerAndModel1A() {
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel1A");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] head = receiveBytes(64);

        // Same header-or-second-read rule as the other 1A getters.
        if (head != null && head.length>10&&head[9]==0) {
            byte[] body = new byte[head.length-10];
            for (int i = 0; i < body.length; i++) {
                body[i]=head[i+10];
            }
            result = new String(body);
        }else{
            byte[] buffer = receiveBytes(64);
            if(buffer!=null&&buffer.length > 0) {
                result = new String(buffer);
            }
        }
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel1A 退出 返回:"+result);
        return result;
    }


    /**
     * 获取打印机厂商和型号指令1B
     * @return 厂商和型号
     */
    public final String getPrinterManufacturerAndModel1B() {
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel1B");
        String result = "";
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] buffer = receiveBytes(64);
        Log.i(TAG, "getPrinterManufacturerAndModel1B: "+DSDataUtils.bytesToHexString(buffer));
        if(buffer!=null&&buffer.length > 0) {
            // The whole reply, decoded with the default charset.
            result = new String(buffer,0,buffer.length);
        }
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModel1B 退出 返回:"+result);
        return result;
    }

    /**
     * 获取打印机状态值，用于判断打印机状态
     * @return 状态值数组
     */
    public final byte[] getPrinterStatus1A() {
        DSLogUtils.SetDsLog("getPrinterStatus1A");
        byte[] result =null;
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        byte[] head = receiveBytes(64);
        // With a valid header the status is the bytes after the 10-byte header; an 11-byte reply
        // gives a one-byte status.
        if (head != null && head.length>10&&head[9]==0) {
            result = new byte[head.length-10];
            for (int i = 0; i < result.length; i++) {
                result[i]=head[i+10];
            }
        }else{
            // Fallback: a copy of the second read is returned directly, skipping the exit log.
            byte[] buffer = receiveBytes(64);
            if(buffer!=null&&buffer.length > 0) {
                result = new byte[buffer.length];
                for (int i = 0; i < buffer.length; i++) {
                    result[i] = buffer[i];
                }
                return result;
            }
        }
        DSLogUtils.SetDsLog("getPrinterStatus1A 退出 返回:"+DSDataUtils.bytesToHexString(result));
        return result;
    }

    /**
     * 获取打印机状态值，用于判断打印机状态
     * @return 状态值数组
     */
    public final byte[] getPrinterStatus1B() {
        DSLogUtils.SetDsLog("getPrinterStatus1B");
        byte[] result = null;
        sendBytes(new byte[]{});
        // Waits 150 ms before reading, a little longer than the 1A path; an interrupt only ends
        // the wait early.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The raw reply is the status, with no header handling; null means nothing was read.
        result = receiveBytes(64);
        DSLogUtils.SetDsLog("getPrinterStatus1B 退出 返回:"+(result == null ? "null" : DSDataUtils.bytesToHexString(result)));
        return result;
    }

    /**
     * Reads the work length with a USB control transfer and decodes it little-endian.
     */
    public final int getPrinterWorkLengthCtl() {
        DSLogUtils.SetDsLog("getPrinterWorkLengthCtl");
        Pipe pipe = this.pipe;
        int nLen = 0;
        byte[] offset = null;
        // Only a UsbPipe can send control transfers; a null or non-USB pipe is logged and gives 0.
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int len = ((UsbPipe) pipe).controlTransfer(0xC1, 0xE, 0x00, 0x00, buffer, 64);
            // -1 means the transfer failed; any other count is how many of the 64 buffer bytes are
            // valid, and 0 decodes to 0.
            if (len != -1) {
                offset = new byte[len];
                for (int i = 0; i < len; i++) {
                    offset[i] = buffer[i];
                }
                nLen = bytesToLittleEndianInt(offset);
            }
        }else{
            Log.e(TAG, "getPrinterWorkLengthCtl: 连接为空");
        }
        DSLogUtils.SetDsLog("getPrinterWorkLengthCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return nLen;
    }

    /**
     * Sends the 1B self-test command without reading any reply.
     */
    public final void printSelfCheckPage1B() {
        DSLogUtils.SetDsLog("printSelfCheckPage1B");
        sendBytes(new byte[]{});
        DSLogUtils.SetDsLog("printSelfCheckPage1B 退出:");
    }

    /**
     * 打印自检页命令1a,发送后不等待响应
     */
    public final void printSelfCheckPage1A() {
        DSLogUtils.SetDsLog("printSelfCheckPage1A");
        sendBytes(new byte[]{});
        // The 1A fire-and-forget commands clear the cache after sending, where the 1B forms read
        // and discard a reply.
        clearCache();
        DSLogUtils.SetDsLog("printSelfCheckPage1A 退出:");
    }

    /**
     * Sends the 1A cut command, then clears the cache without waiting for a reply.
     */
    public final void separatePaperCut1A(){
        DSLogUtils.SetDsLog("");
        sendBytes(new byte[]{});
        clearCache();
        DSLogUtils.SetDsLog("");
    }

    /**
     * 获取指定类型的打印机信息
     * @param func 参数信息代号
     * @return 响应结果
     */
    public final String getPrinterCommandInfo1A(int func) {
        DSLogUtils.SetDsLog("getPrinterCommandInfo1A commandType:"+func);
        this.clearCache();
        // Builds an 11-byte request: the 0x1a 0x0d prefix, a checksum in bytes 4 and 5, and the
        // requested info code in byte 10.
        int nLenRes = 11;
        byte[] arrayOfByte = new byte[nLenRes];
        arrayOfByte[0] = 26;
        arrayOfByte[1] = 13;
        arrayOfByte[2] = 01;
        arrayOfByte[3] = 00;
        arrayOfByte[4] = 99;
        arrayOfByte[5] = 00;
        arrayOfByte[6] = 00;
        arrayOfByte[7] = 00;
        arrayOfByte[8] = 98;
        arrayOfByte[9] = 00;
        arrayOfByte[10] = (byte)func;
        // 校验和
        int sum = 0;
        // The checksum is the sum of bytes 6 to 10, stored little-endian in bytes 4 and 5,
        // replacing their placeholder values. Example: func = 3 gives 0 + 0 + 98 + 0 + 3 = 101, so
        // byte 4 = 101 and byte 5 = 0.
        for (int i = 6; i < nLenRes; i++){
            sum += arrayOfByte[i];
        }
        arrayOfByte[4] = (byte) (sum & 0xff);
        arrayOfByte[5] = (byte) ((sum >> 8) & 0xff);

        if(sendBytes(arrayOfByte)) {
            // The reply is read with a 500 ms timeout, which stays in force after this method;
            // getPrinterStatus restores 5000 ms.
            pipe.setTimeOut(500);
            // The reply begins with a 10-byte header read on its own before the body.
            byte[] head = receiveBytes(10);
            if (head == null) {
                DSLogUtils.SetDsLog("getPrinterCommandInfo1A 退出 返回:null");
                return null;
            }
            // Header bytes 2 and 3 hold a little-endian length; the body is that length minus 2.
            // Example: bytes 2 and 3 = 0x12 0x00 gives 18 - 2 = 16 body bytes.
            int length = (((head[3] & 0xFF) << 8) | (head[2]&0xff))-2;

            // Header bytes 8 and 9 form a little-endian status word; only 0 leads to reading the
            // body.
            if ((((head[9] & 0xff) << 8) | (head[8] & 0xff))==0){
                byte[] body = loopToReceiveBytesWithLength(length);
                String s = new String(body);
                DSLogUtils.SetDsLog("getPrinterCommandInfo1A 退出 返回:"+s);
                return s;
            }else {
                DSLogUtils.SetDsLog("getPrinterCommandInfo1A 退出 返回:");
                // A non-zero status gives "", which callers treat as no info; null is kept for a
                // failed send or a missing header.
                return "";
            }
        }else{
            DSLogUtils.SetDsLog("getPrinterCommandInfo1A 退出 返回:null");
            return null;
        }
    }

    /**
     * True only when both arguments are non-empty, statusMap has the tag, and that entry's
     * command-code list holds a non-empty code equal to preCode; every other case gives false.
     */
    public boolean hasStatusValue(String tag,String preCode) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(preCode)){
            if (!statusMap.containsKey(tag)) {
                return false;
            }else{
                PrinterVersionInfo status = statusMap.get(tag);
                if (status.getCmdCodeList()==null){
                    return false;
                }
                for (String code : status.getCmdCodeList()) {
                    if (!TextUtils.isEmpty(code) && code.equals(preCode)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取指定的打印机信息
     * @param func 参数信息代号
     * @return 响应结果
     */
    public String getPrinterCommandInfo(int func) {
        DSLogUtils.SetDsLog("getPrinterCommandInfo commandType:"+func);
        // Clears the cache, then always uses the 1A-framed info request, whatever commandType is.
        clearCache();
        String result = getPrinterCommandInfo1A(func);
        DSLogUtils.SetDsLog("getPrinterCommandInfo 退出:"+(result!=null ? result : "null"));
        return result;
    }

    public final void locateLabel1B() {
        DSLogUtils.SetDsLog("tagLocation1B");
        // Sends the 1B locate command, waits 100 ms, then reads up to 64 bytes and discards them.
        sendBytes(new byte[]{});
        SystemClock.sleep(100);
        receiveBytes(64);
        DSLogUtils.SetDsLog("tagLocation1B 退出");
    }

    public final void locateLabel1A(){
        DSLogUtils.SetDsLog("tagLocation1A");
        sendBytes(new byte[]{});
        // The 1A locate command is sent without waiting for a reply; only the cache is cleared.
        clearCache();
        DSLogUtils.SetDsLog("tagLocation1A 退出:");
    }

    public final void setCutWhenPrintEmptyCache1B(boolean cut) {
        DSLogUtils.SetDsLog("setCutWhenPrintEmptyCache1B");
        // The sixth byte carries the setting: 0 when cut is true, 1 when false. The reply is read
        // after 100 ms and discarded.
        sendBytes(new byte[]{27,13,83,27,-121,(byte) (cut ? 0 : 1),27,16,69});
        SystemClock.sleep(100);
        receiveBytes(64);
        DSLogUtils.SetDsLog("setCutWhenPrintEmptyCache1B 退出");
    }

    /**
     * The control-transfer getters share one pattern: send a request into a 64-byte buffer, copy
     * only the bytes returned, and differ only in the request value.
     */
    public final String getPrinterMachineNumberCtl() {
        DSLogUtils.SetDsLog("getPrinterMachineNumberCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0x7, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getPrinterMachineNumberCtl: 连接为空");
        }
        // A failed transfer or a non-USB pipe gives ""; the bytes are decoded with the default
        // charset.
        String result = offset == null ? "" : new String(offset);
        DSLogUtils.SetDsLog("getPrinterMachineNumberCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return result;
    }

    /**
     * Same control-transfer pattern as getPrinterMachineNumberCtl; returns "" on failure or a
     * non-USB pipe.
     */
    public final String getPrinterManufacturerAndModelCtl() {
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModelCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0xB, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getPrinterManufacturerAndModelCtl: 连接为空");
        }
        String result = offset == null ? "" : new String(offset);
        DSLogUtils.SetDsLog("getPrinterManufacturerAndModelCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return result;
    }

    /**
     * Same control-transfer pattern as getPrinterMachineNumberCtl; returns "" on failure or a
     * non-USB pipe.
     */
    public final String getPrinterFirmwareVersionTimeCtl() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTimeCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0x9, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getPrinterFirmwareVersionTimeCtl: 连接为空");
        }
        String result = offset == null ? "" : new String(offset);
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionTimeCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return result;
    }

    public final String getPrinterFirmwareVersionCtl() {
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0x8, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getPrinterFirmwareVersionCtl: 连接为空");
        }
        // Formats the reply in hex with ":" between bytes, like the 1B version getter, not as
        // text.
        String result = DSDataUtils.bytesToHexString(offset,":");
        DSLogUtils.SetDsLog("getPrinterFirmwareVersionCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return result;
    }

    /**
     * Status through a control transfer; returns null on failure or a non-USB pipe, which makes
     * getPrinterStatus move on to the next probe.
     */
    public final byte[] getPrinterStatusByCtl() {
        DSLogUtils.SetDsLog("getPrinterStatusByCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0x6, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getPrinterStatusByCtl: 连接为空");
        }
        DSLogUtils.SetDsLog("getPrinterStatusByCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return offset;
    }

    /**
     * Same as getPrinterStatusByCtl but with a different request value; this is the last probe
     * tried in getPrinterStatus.
     */
    public final byte[] getRfidStatusByCtl() {
        DSLogUtils.SetDsLog("getRfidStatusByCtl");
        Pipe pipe = this.pipe;
        byte[] offset = null;
        if (pipe != null && pipe instanceof UsbPipe) {
            byte[] buffer = new byte[64];
            int nLen = ((UsbPipe) pipe).controlTransfer(0xC1, 0x16, 0x00, 0x00, buffer, 64);
            if (nLen != -1) {
                offset = new byte[nLen];
                for (int i = 0; i < nLen; i++) {
                    offset[i] = buffer[i];
                }
            }
        }else{
            Log.e(TAG, "getRfidStatusByCtl: 连接为空");
        }
        DSLogUtils.SetDsLog("getRfidStatusByCtl 退出 返回:"+(offset == null ? "null" : DSDataUtils.bytesToHexString(offset)));
        return offset;
    }
}
