package com.hardware.printer.qirui;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Java stand-in for the QiRui serial port library, whose native part is not available: it opens
 * the device node for reading and writing. Setting the line's baud rate and flags needs the native
 * part, so the line keeps the settings it has.
 */
public class SerialPort {

    private final RandomAccessFile port;
    private final FileInputStream in;
    private final FileOutputStream out;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        port = new RandomAccessFile(device, "rw");
        FileDescriptor fd = port.getFD();
        in = new FileInputStream(fd);
        out = new FileOutputStream(fd);
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        try {
            port.close();
        } catch (IOException ignored) {
        }
    }
}
