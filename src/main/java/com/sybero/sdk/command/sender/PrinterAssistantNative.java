package com.sybero.sdk.command.sender;

/**
 * Native bridge for PrinterAssistant. It loads the same DsThermalAndroid library as
 * SybeRoLinuxControlNative, and every call takes the calling assistant.
 */
public class PrinterAssistantNative {
    public static final String TAG = PrinterAssistantNative.class.getSimpleName();

    static {
        System.loadLibrary("DsThermalAndroid");
    }

    public native boolean enterSmartPrinterAssistantMode(PrinterAssistant dstp);
    public native boolean exitSmartPrinterAssistantMode(PrinterAssistant dstp);
    public native byte[] getKey3(PrinterAssistant dstp);
    public native String getMenuParameterValuesJson(PrinterAssistant dstp,byte[] mdoe_data);
    public native String getMenuTemplateJson(PrinterAssistant dstp,byte[] mdoe_data);
    public native String getPrinterInfoJson(PrinterAssistant dstp,byte[] mdoe_data);
    public native boolean restartPrinter(PrinterAssistant dstp);
    public native boolean saveMenuParameterModify(PrinterAssistant dstp,byte[] mdoe_data,String json);
}
