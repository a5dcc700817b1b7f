/*
 * Pushes a network configuration to a device by UDP broadcast, then waits for one reply. setData
 * must be called before start, since run reads the strings it stores. run opens one socket, builds
 * and broadcasts the MP4200SAVE packet through upDataIp and sendData, then blocks in receData. The
 * finally block closes the socket however run ends.
 */
package com.rt.ipscan;

import android.util.Log;

import com.rt.utils.FuncUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class IpUpdata extends Thread {

    private static final String TAG = "IpUpdataRongta";
    private static final String BROADCAST_IP = "255.255.255.255";
    private static final int DEVICE_FIND_PORT = 1460;
    private static final int RESPONSE_DEVICE_MAX = 200;
    private static final int RECEIVE_TIME_OUT = 2000;
    private static final String DEVICE_FIND_CMD = "MP4200FIND";
    private static final String DEVICE_FIND_MSG_HEADER = "MP4200FOUND";
    private DatagramSocket hostSocket;
    private int port;
    private String[] macArray;
    private String[] sArrayIp;
    private String[] sArrayMark;
    private String[] sArrayGate;
    private String sDHCPCheck;

    /**
     * Keeps references to the caller's arrays, so changes made before run reads them reach the
     * packet; port is fixed to 1460 here.
     */
    public void setData(String[] macArray, String[] sArrayIp, String[] sArrayMark, String[] sArrayGate, String sDHCPCheck) {
        this.macArray = macArray;
        this.sArrayIp = sArrayIp;
        this.sArrayMark = sArrayMark;
        this.sArrayGate = sArrayGate;
        this.port = DEVICE_FIND_PORT;
        this.sDHCPCheck = sDHCPCheck;
    }

    @Override
    public void run() {
        try {
            Log.i(TAG, "run: ");
            hostSocket = new DatagramSocket();
            hostSocket.setSoTimeout(RECEIVE_TIME_OUT);
            upDataIp();
            receData();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (hostSocket != null) {
                hostSocket.close();
            }
        }

    }

    private void receData() throws IOException {
        byte[] receMsg = new byte[1024];
        DatagramPacket dSocket = new DatagramPacket(receMsg, receMsg.length);
        // Blocks until one datagram arrives or 2000 ms pass; a timeout throws
        // SocketTimeoutException, an IOException that run logs before closing the socket.
        hostSocket.receive(dSocket);
        Log.i(TAG, "receData: " + dSocket.getLength());
    }

    private void upDataIp() {
        byte[] sndCmdData = new byte[256];
        int dataPos = 0;
        byte[] sndHeader = "MP4200SAVE".getBytes();
        // 复制数据报头
        System.arraycopy(sndHeader, 0, sndCmdData, dataPos, sndHeader.length);
        // Header fills bytes 0 to 9; with four-part IP, mask and gateway, dataPos ends at 33.
        dataPos += sndHeader.length;
        // 复制MAC
        sndCmdData[dataPos++] = byteParse(macArray[0]);
        sndCmdData[dataPos++] = byteParse(macArray[1]);
        sndCmdData[dataPos++] = byteParse(macArray[2]);
        sndCmdData[dataPos++] = byteParse(macArray[3]);
        sndCmdData[dataPos++] = byteParse(macArray[4]);
        sndCmdData[dataPos++] = byteParse(macArray[5]);
        sndCmdData[dataPos++] = 0x0F;
        sndCmdData[dataPos++] = 0x00;
        // IP
        for (String mAddr : sArrayIp) {
            Log.d("rongta", "" + mAddr);
            // Each decimal part keeps only its low eight bits, so "192" becomes 0xC0; a
            // non-numeric part throws NumberFormatException, which run does not catch.
            sndCmdData[dataPos++] = (byte) Integer.parseInt(mAddr);
        }
        // 子网掩码
        for (String sMack : sArrayMark) {
            sndCmdData[dataPos++] = (byte) Integer.parseInt(sMack);
        }
        // 网关
        for (String sGate : sArrayGate) {
            sndCmdData[dataPos++] = (byte) Integer.parseInt(sGate);
        }
        // 设备端口
        sndCmdData[dataPos++] = (byte) ((this.port >> 8) & 0xFF);
        sndCmdData[dataPos++] = (byte) (this.port & 0xFF);
        // 固定写 0
        sndCmdData[dataPos++] = (byte) 0;
        sendData(sndCmdData, dataPos);
    }

    private void sendData(byte[] cmdBuf, int pos) {
        try {
            Log.i(TAG, "sendData: " + FuncUtils.ByteArrToHex(cmdBuf));
            InetAddress broadCastIP = InetAddress.getByName(BROADCAST_IP);
            // Only the first pos bytes go out, though the log prints the whole 256-byte buffer;
            // send errors are swallowed, so receData still runs.
            DatagramPacket dp = new DatagramPacket(cmdBuf, pos, broadCastIP, DEVICE_FIND_PORT);

            // 确认发送广播
            hostSocket.setBroadcast(true);
            hostSocket.send(dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte byteParse(String byStr) {
        // Parses hex, so "1A" gives 26 and "FF" gives 255, stored as -1.
        return (byte) Integer.parseInt(byStr, 16);
    }
}
