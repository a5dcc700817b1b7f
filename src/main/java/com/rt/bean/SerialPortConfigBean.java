/*
 * Describes a serial port by device file and baud rate; getDefaultConfig fills both in place.
 */
package com.rt.bean;

import java.io.File;

public class SerialPortConfigBean extends DeviceConfig {
    public File file ;
    public int baudrate ;


    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }



    /**
     * Overwrites this instance's fields instead of making a new one, then returns it for chaining.
     */
    public SerialPortConfigBean getDefaultConfig(){
        File defaultFile = new File("/dev/ttyMT1");
        int  defaultBaudrate = 115200;
        this.file = defaultFile;
        this.baudrate = defaultBaudrate;
        return this;
    }

    @Override
    public String toString() {
        // Gives "/dev/ttyMT1-115200 " after getDefaultConfig; a null file throws
        // NullPointerException.
        return file.getPath()+"-"+baudrate+" ";
    }
}
