/*
 * Shared constants: command-type codes for ESC and TSC, printer connect and disconnect status
 * codes, message codes in the 2000 range for print callbacks, status, battery, temperature, feed
 * and mileage, and a serial device path with a 19200 baud rate.
 */
package com.rt.manager;

public class Constant {

    public static final int CMD_TYPE_ESC = 101;
    public static final int CMD_TYPE_TSC = 102;

    public static final int STATUS_PRINTER_CONNECT = 1001;
    public static final int STATUS_PRINTER_DISCONNECT = 1003;

    public static final int MSG_PRINT_CALLBACK = 2000;
    public static final int MSG_PRINT_NORMAL = 2001;
    public static final int MSG_PRINT_INFO = 2002;
    public static final int MSG_PRINT_STATUS = 2003;
    public static final int MSG_PRINT_BATTERY = 2004;
    public static final int MSG_PRINT_TEMPERATURE = 2005;
    public static final int MSG_PRINT_SETFEED = 2006;
    public static final int MSG_PRINT_GETFEED = 2007;
    public static final int MSG_PRINT_MILEAGE = 2008;



    public static final String SCALE_COM_PATH = "/dev/ttyS4";
    public static final int SCALE_BPS_19200 = 19200;


}
