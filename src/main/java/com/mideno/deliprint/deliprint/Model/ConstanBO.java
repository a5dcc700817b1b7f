/*
 * Holds two text values, operation_manual and user_protocol, with plain accessors and no logic.
 */
package com.mideno.deliprint.deliprint.Model;

public class ConstanBO {
    /**
     * These fields are package-private, so code in this package can also read and write them
     * directly.
     */
    String operation_manual;
    String user_protocol;

    public String getOperation_manual() {
        return operation_manual;
    }

    public void setOperation_manual(String operation_manual) {
        this.operation_manual = operation_manual;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }
}
