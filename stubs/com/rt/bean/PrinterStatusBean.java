package com.rt.bean;

import com.rt.utils.PrintStatusCmd;

/**
 * Stand-in for the RT SDK's parsed printer status (not served by any registry).
 */
public class PrinterStatusBean {

    public PrintStatusCmd printStatusCmd = PrintStatusCmd.cmd_UnKnow;
}
