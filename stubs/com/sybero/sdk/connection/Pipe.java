package com.sybero.sdk.connection;

import java.io.IOException;
import java.io.InputStream;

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

    protected int read(InputStream in, byte[] buffer, int offset, int length) {
        try {
            for (long end = System.currentTimeMillis() + timeOut; in.available() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            int n = Math.min(length, in.available());
            return n == 0 ? 0 : in.read(buffer, offset, n);
        } catch (IOException e) {
            close();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }
}
