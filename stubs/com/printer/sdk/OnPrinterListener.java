package com.printer.sdk;

/**
 * Stand-in for the AiYin printer SDK's port listener (not served by any registry).
 */
public interface OnPrinterListener {

    void onConnected();

    void ondisConnected();

    void onsateOn();

    void onsateOFF();

    void onAbnormaldisconnection();
}
