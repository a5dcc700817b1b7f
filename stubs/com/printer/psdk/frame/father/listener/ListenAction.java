package com.printer.psdk.frame.father.listener;

/**
 * Stand-in for the printer SDK's listener of data the printer sends.
 */
public interface ListenAction {

    void action(byte[] bytes);
}
