/*
 * Callback for print status: a short error message or dialog text.
 */
package com.mideno.deliprint.deliprint.printer;

public interface OnPrintStatusListener {
     void onToastShowMsg(String error);
     void onDialogShowInfo(String data);

}
