package com.printer.psdk.device.adapter.types;

/**
 * Stand-in for the printer SDK's connection state of a device.
 */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
