package com.rt.fastble.exception;

/**
 * Stand-in for the RT SDK's BLE error base (not served by any registry).
 */
public abstract class BleException extends Exception {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
