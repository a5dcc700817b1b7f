package com.sybero.sdk.connection;

import com.sybero.sdk.beans.ResultCode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the Sybero SDK's network transport: a TCP socket to the printer's address and port.
 */
public class WifiPipe extends StreamPipe {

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
            setStreams(socket.getInputStream(), socket.getOutputStream());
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
        setStreams(null, null);
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }
}
