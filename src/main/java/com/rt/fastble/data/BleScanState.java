/*
 * Scanner states, each carrying an int code: -1 when idle, 1 while scanning.
 */
package com.rt.fastble.data;

public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int i) {
        code = i;
    }

    public int getCode() {
        return code;
    }

}
