/*
 * Merges the system, Wi-Fi, thermal and Bluetooth command interfaces into one type.
 */
package com.rt.sdk.apis;

public interface SDKApis extends IRTPrinterSysApis, IRTPrinterWifiApis, IRTPrinterThermalApis, IRTPrinterBlueToothApis {


}
