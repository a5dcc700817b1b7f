/*
 * Callback reporting a connection attempt's outcome, error details and device address.
 */
package com.mideno.deliprint.deliprint.printer;

public interface OnPrintConnectStatusListener {
     void onToastShowMsg(boolean success,String errCode,String errMessage,String address);
}
