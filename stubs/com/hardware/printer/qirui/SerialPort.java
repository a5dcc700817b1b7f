package com.hardware.printer.qirui;

import java.io.File;
import java.io.IOException;

/**
 * Java stand-in for the QiRui serial port library, whose native part is not available: the same
 * device node port as the android_serialport_api stand-in (the line keeps the settings it has).
 */
public class SerialPort extends android_serialport_api01.SerialPort {

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        super(device, baudrate, flags);
    }
}
