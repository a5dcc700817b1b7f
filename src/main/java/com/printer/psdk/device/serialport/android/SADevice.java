/*
 * Keeps one serial port path and baud rate and owns the port and streams opened for them. open()
 * closes anything already open, opens a new port, caches its output and input streams, and returns
 * an SAConnectedDevice that writes and reads through the protected stream getters. close()
 * releases both streams and then the port and nulls each field, so the getters return null
 * afterwards and the wrapper reports the device as not opened.
 */
package com.printer.psdk.device.serialport.android;

import com.hardware.printer.qirui.SerialPort;
import com.hardware.printer.qirui.SerialPortFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android 串口
 */
public class SADevice {

    private SerialPortFinder mSerialPortFinder = new SerialPortFinder();

    private SerialPort mySerialPort;                // 串口
    private FileInputStream mInputStream;           // 输入流
    private FileOutputStream mOutputStream;         // 输出流

    private final String portPath;                     // 串口路径
    private final int baudrate;                     // 波特率


    public SADevice(String portPath, int baudrate) {
        this.portPath = portPath;
        this.baudrate = baudrate;
    }

    /**
     * Calls close() first so reopening never leaves the previous port's streams open. The casts
     * assume SerialPort hands back file-backed streams.
     */
    public SAConnectedDevice open() throws IOException {
        close();
        mySerialPort = new SerialPort(new File(portPath), baudrate, 0);
        mOutputStream = (FileOutputStream) mySerialPort.getOutputStream();
        mInputStream = (FileInputStream) mySerialPort.getInputStream();
        return new SAConnectedDevice(this);
    }

    /**
     * Each field is nulled right after it is closed, so a second call does nothing. Streams are
     * closed before the port that created them.
     */
    public void close() throws IOException {
        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }

        if (mOutputStream != null) {
            mOutputStream.close();
            mOutputStream = null;
        }

        if (mySerialPort != null) {
            mySerialPort.close();
            mySerialPort = null;
        }
    }



    // ======================================================= getter & setter

    protected String portPath() {
        return portPath;
    }

    protected SerialPort serialPort() {
        return mySerialPort;
    }

    protected FileOutputStream outputStream() {
        return mOutputStream;
    }

    protected FileInputStream inputStream() {
        return mInputStream;
    }
}
