package com.sybero.sdk.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Part of the Sybero SDK stand-in: a pipe over a socket's streams (Bluetooth RFCOMM, TCP). open()
 * hands over the socket's streams, close() drops them.
 */
abstract class StreamPipe extends Pipe {

    private volatile InputStream in;
    private volatile OutputStream out;

    protected void setStreams(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        InputStream i = in;
        if (i == null) {
            return -1;
        }
        try {
            for (long end = System.currentTimeMillis() + getTimeOut(); i.available() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            int n = Math.min(length, i.available());
            return n == 0 ? 0 : i.read(buffer, offset, n);
        } catch (IOException e) {
            close();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    @Override
    public boolean write(byte[] data, int offset, int length) {
        OutputStream o = out;
        if (o == null) {
            return false;
        }
        try {
            o.write(data, offset, length);
            o.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }
}
