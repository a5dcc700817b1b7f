package com.sybero.sdk.connection;

import com.sybero.sdk.beans.ResultCode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the Sybero SDK's network transport: a TCP socket to the printer's address and port.
 */
public class WifiPipe extends Pipe {

    private final String ip;
    private final int port;
    private Socket socket;

    public WifiPipe(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public synchronized int open() {
        close();
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 5000);
            return ResultCode.SUCCESS;
        } catch (IOException e) {
            close();
            return ResultCode.ERROR_WIFI_CONNECT_FAIL;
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
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        Socket s = socket;
        if (s == null) {
            return -1;
        }
        try {
            return read(s.getInputStream(), buffer, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean write(byte[] data, int offset, int length) {
        Socket s = socket;
        if (s == null) {
            return false;
        }
        try {
            s.getOutputStream().write(data, offset, length);
            s.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }
}
