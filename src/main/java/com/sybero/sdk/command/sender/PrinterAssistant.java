/*
 * Wraps a printer pipe with calls into the native printer-assistant library, and keeps one
 * assistant per pipe in a shared static map. getPrinterAssistant creates or reuses the entry keyed
 * by the pipe's hashCode, and removePrinterAssistant drops it so the next lookup builds a fresh
 * one. Each command method logs its entry, passes this assistant to PrinterAssistantNative, logs
 * the result and returns it unchanged. smartModeEnabled is the only state the methods change, and
 * it follows successful enter and exit calls.
 */
package com.sybero.sdk.command.sender;

import androidx.annotation.Keep;

import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSLogUtils;

import java.util.HashMap;

public class PrinterAssistant extends CommandSender{
    
    public static final String TAG = PrinterAssistant.class.getSimpleName();
    /**
     * Keyed by the pipe's hashCode value rather than by the pipe object, so lookup and removal
     * depend only on that number.
     */
    public static HashMap<Integer, PrinterAssistant> instances = new HashMap<>();
    public boolean smartModeEnabled = false;
    public PrinterAssistantNative nativeApi = new PrinterAssistantNative();
    
    public PrinterAssistant(Pipe pipe) {
        super(pipe);
    }

    @Keep
    public static PrinterAssistant getPrinterAssistant(Pipe pipe) {
        PrinterAssistant ret;
        // A null pipe yields null and adds no entry to the map.
        if(pipe == null)
            return null;
        if (instances.containsKey(pipe.hashCode())) {
            ret = instances.get(pipe.hashCode());
        } else {
            ret = new PrinterAssistant(pipe);
            instances.put(pipe.hashCode(), ret);
        }
        return ret;
    }

    @Keep
    public static void removePrinterAssistant(Pipe pipe)
    {
        // Unlike getPrinterAssistant this has no null check, so the pipe must not be null.
        instances.remove(pipe.hashCode());
    }
    public boolean isSmartModeEnabled() {
        return smartModeEnabled;
    }

    @Keep
    public boolean enterSmartPrinterAssistantMode(){
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean ret = nativeApi.enterSmartPrinterAssistantMode(this);
        // A failed send leaves the flag as it was, so it only changes when the native call reports
        // success.
        if (ret){
            smartModeEnabled = true;
        }
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 发送结果:" + ret);
        return ret;
    }

    @Keep
    public boolean exitSmartPrinterAssistantMode(){
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean ret = nativeApi.exitSmartPrinterAssistantMode(this);
        if (ret){
            smartModeEnabled = false;
        }
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 发送结果:" + ret);
        return ret;
    }

    @Keep
    public byte[] getKey3() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        byte[] ret = nativeApi.getKey3(this);
        // The returned bytes are logged as a hex string before being handed back.
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + DSDataUtils.bytesToHexString(ret));
        return ret;
    }

    @Keep
    public String getMenuParameterValuesJson(byte[] mode_param) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        String ret = nativeApi.getMenuParameterValuesJson(this, mode_param);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + ret);
        return ret;
    }

    @Keep
    public String getMenuTemplateJson(byte[] mode_param) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        String ret = nativeApi.getMenuTemplateJson(this, mode_param);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + ret);
        return ret;
    }

    @Keep
    public String getPrinterInfoJson(byte[] mode_param) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        String ret = nativeApi.getPrinterInfoJson(this, mode_param);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + ret);
        return ret;
    }

    @Keep
    public boolean restartPrinter() {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName());
        boolean ret = nativeApi.restartPrinter(this);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + ret);
        return ret;
    }

    @Keep
    public boolean saveMenuParameterModify(byte[] mode_param,  String param) {
        // This is the only method that logs an argument on entry, here the JSON being saved.
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " json:"+param);
        boolean ret = nativeApi.saveMenuParameterModify(this, mode_param, param);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() +  " 退出 返回:" + ret);
        return ret;
    }
}
