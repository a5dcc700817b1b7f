/*
 * Defines two string constants naming connection-success and connection-interrupted states.
 */
package com.rt.bean;

public class PrinterState {
    public static final String STATE_CONNECT_SUCCESS ="connect_success";
    public static final String STATE_CONNECT_INTERRUPTED ="connect_interrupted";
}
