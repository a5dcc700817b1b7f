/*
 * BLE exception with fixed code 102 and a caller-supplied description.
 */
package com.rt.fastble.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(102, description);
    }
}
