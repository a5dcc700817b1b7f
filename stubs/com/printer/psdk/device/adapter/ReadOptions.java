package com.printer.psdk.device.adapter;

/**
 * Stand-in for the printer SDK's read options: how long a read waits for data to arrive.
 */
public class ReadOptions {

    private final int timeout;

    public ReadOptions(int timeout) {
        this.timeout = timeout;
    }

    public int timeout() {
        return timeout;
    }
}
