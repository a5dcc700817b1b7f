package com.sybero.sdk.connection;

/**
 * Stand-in for the Sybero SDK's transport to the printer (not served by any registry). open()
 * returns 1 on success or a ResultCode error; read waits up to the time-out (ms) for data and
 * returns how many bytes came, 0 for none, -1 when the link is down.
 */
public abstract class Pipe {

    private int timeOut;

    public abstract int open();

    public abstract void close();

    public abstract boolean isConnected();

    public abstract int read(byte[] buffer, int offset, int length);

    public abstract boolean write(byte[] data, int offset, int length);

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
