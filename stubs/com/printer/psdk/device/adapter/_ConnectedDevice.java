package com.printer.psdk.device.adapter;

import com.printer.psdk.device.adapter.types.ConnectionState;

import java.io.IOException;

/**
 * Stand-in for the printer SDK's device contract (not served by any registry): a link the
 * command builders write to and read from.
 */
public interface _ConnectedDevice {

    String deviceName();

    ConnectionState connectionState();

    void disconnect() throws IOException;

    void write(byte[] data) throws IOException;

    byte[] read(ReadOptions options) throws IOException;

    void flush();
}
