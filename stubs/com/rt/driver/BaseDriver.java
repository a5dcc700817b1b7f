package com.rt.driver;

import com.rt.enumerate.ConnectStateEnum;
import com.rt.utils.PrintListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stand-in for the RT SDK's driver thread base (not served by any registry): a thread that owns
 * one link to the printer.
 */
public abstract class BaseDriver extends Thread {

    protected PrintListener printListener;

    public abstract ConnectStateEnum getConnectState();

    public void setPrintListener(PrintListener printListener) {
        this.printListener = printListener;
    }

    /** What the printer has sent, waiting up to 1 s for the first byte; empty when nothing came. */
    protected byte[] input2byte(InputStream in) throws IOException {
        for (int waited = 0; in.available() == 0 && waited < 1000; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        byte[] data = new byte[in.available()];
        int n = data.length == 0 ? 0 : in.read(data);
        return n == data.length ? data : Arrays.copyOf(data, n);
    }
}
