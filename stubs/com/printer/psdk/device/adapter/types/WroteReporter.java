package com.printer.psdk.device.adapter.types;

/**
 * Stand-in for the printer SDK's write report: ok, or the exception the write ended with.
 */
public class WroteReporter {

    private final Exception exception;

    public WroteReporter(Exception exception) {
        this.exception = exception;
    }

    public boolean isOk() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
