package com.printer.psdk.device.bluetooth.classic;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.ConnectionState;
import com.printer.psdk.device.bluetooth.Bluetooth;
import com.printer.psdk.device.bluetooth.ConnectListener;
import com.printer.psdk.device.bluetooth.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import standin.StandInPrinter;

/**
 * Stand-in for the printer SDK's classic Bluetooth connection: an RFCOMM (SPP) socket to the
 * printer, handed to the command builders as a ConnectedDevice.
 */
@SuppressLint("MissingPermission")
public class ConnectionImplClassic implements Connection {

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ConnectListener listener;
    private BluetoothSocket socket;

    public ConnectionImplClassic(Bluetooth bluetooth, BluetoothAdapter adapter, BluetoothDevice device, ConnectListener listener) {
        this.adapter = adapter;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public synchronized boolean connect(UUID uuid) {
        release();
        try {
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(uuid == null ? SPP : uuid);
            socket.connect();
            StandInPrinter.attach(socket);
        } catch (IOException e) {
            release();
            listener.onConnectFail(e.getMessage(), e);
            return false;
        }
        setState(3);
        listener.onConnectSuccess(new Device(socket));
        return true;
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    @Override
    public void setState(int state) {
        listener.onConnectionStateChanged(device, state);
    }

    @Override
    public synchronized void release() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            setState(0);
        }
    }

    private class Device extends ConnectedDevice {
        private final BluetoothSocket link;

        Device(BluetoothSocket link) {
            this.link = link;
        }

        @Override
        public String deviceName() {
            return device.getName();
        }

        @Override
        public ConnectionState connectionState() {
            return link == socket && link.isConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public void disconnect() {
            release();
        }

        @Override
        public void write(byte[] data) throws IOException {
            link.getOutputStream().write(data);
            link.getOutputStream().flush();
        }

        @Override
        public byte[] read(ReadOptions options) throws IOException {
            InputStream in = link.getInputStream();
            long end = System.currentTimeMillis() + options.timeout();
            while (in.available() == 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            byte[] data = new byte[in.available()];
            int n = data.length == 0 ? 0 : in.read(data);
            return n == data.length ? data : Arrays.copyOf(data, Math.max(n, 0));
        }
    }
}
