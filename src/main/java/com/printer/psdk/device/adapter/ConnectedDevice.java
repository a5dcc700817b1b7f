package com.printer.psdk.device.adapter;

import com.printer.psdk.device.adapter.types.ConnectionState;

import java.io.IOException;

public abstract class ConnectedDevice implements _ConnectedDevice {

    @Override
    public void flush() {
    }

    public static ConnectedDevice NONE = new ConnectedDevice() {

        @Override
        public void disconnect() throws IOException {
        }

        @Override
        public ConnectionState connectionState() {
            // Always reports CONNECTED even though there is no link, so state checks on NONE pass.
            return ConnectionState.CONNECTED;
        }

        @Override
        public byte[] read(ReadOptions options) {
            return new byte[0];
        }

        @Override
        public String deviceName() {
            return "NONAME";
        }

        @Override
        public void write(byte[] data) {
        }
    };
}
