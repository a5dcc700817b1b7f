package com.sybero.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.sybero.sdk.beans.ResultCode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.StandInPrinter;

/**
 * Stand-in for the Sybero SDK's Bluetooth transport: an RFCOMM (SPP) socket to the printer. A pin
 * is offered for pairing; next tries an insecure socket when the secure one fails.
 */
@SuppressLint("MissingPermission")
public class BluetoothPipe extends StreamPipe {

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String address;
    private final boolean next;
    private final String pin;
    private BluetoothSocket socket;

    public BluetoothPipe(Context context, String address, boolean next, String pin) {
        this.address = address;
        this.next = next;
        this.pin = pin;
    }

    @Override
    public synchronized int open() {
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return ResultCode.ERROR_NO_BLUETOOTH_HARDWARE_SUPPORT;
        }
        try {
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            if (pin != null) {
                device.setPin(pin.getBytes(StandardCharsets.US_ASCII));
            }
            socket = device.createRfcommSocketToServiceRecord(SPP);
            try {
                socket.connect();
            } catch (IOException e) {
                if (!next) {
                    throw e;
                }
                socket = device.createInsecureRfcommSocketToServiceRecord(SPP);
                socket.connect();
            }
            StandInPrinter.attach(socket);
            setStreams(socket.getInputStream(), socket.getOutputStream());
            return ResultCode.SUCCESS;
        } catch (IOException | RuntimeException e) {
            close();
            return ResultCode.ERROR_BLUETOOTH_CONNECT_FAIL;
        }
    }

    @Override
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        setStreams(null, null);
    }

    @Override
    public boolean isConnected() {
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }
}
