package com.printer.psdk.device.usb;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.ConnectionState;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the printer SDK's USB device: the command builders' link over the USB port.
 */
public class USBConnectedDevice extends ConnectedDevice {

    private final USB usb;

    public USBConnectedDevice(USB usb) {
        this.usb = usb;
    }

    @Override
    public String deviceName() {
        return "USB";
    }

    @Override
    public ConnectionState connectionState() {
        return usb.isOpened() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void disconnect() {
        usb.closeUsb();
    }

    @Override
    public void write(byte[] data) throws IOException {
        if (usb.send_usb(data) != 1) {
            throw new IOException("USB write failed");
        }
    }

    @Override
    public byte[] read(ReadOptions options) {
        byte[] buffer = new byte[4096];
        return Arrays.copyOf(buffer, Math.max(0, usb.read_usb(buffer)));
    }
}
