package com.printer.psdk.cpcl.args;

/**
 * Stand-in for the printer SDK's CPCL print argument (PRINT ends the page).
 */
public class CPrint {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public CPrint build() {
            return new CPrint();
        }
    }
}
