package com.printer.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import standin.Raster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import standin.StandInPrinter;

/**
 * Stand-in for the AiYin printer SDK's port (not served by any registry): TSPL over an RFCOMM
 * (SPP) socket to the printer. Positions and gaps are given in dots (8 a millimetre); a bitmap is
 * sized to itself and sent as BITMAP 1-bit rows (0 prints a dot). Status comes from ESC ! ?.
 */
@SuppressLint("MissingPermission")
public class PrinterPort {

    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static PrinterPort connected;

    private final OnPrinterListener listener;
    private BluetoothSocket socket;
    private int gapDots;
    private boolean inJob;

    public PrinterPort(Context context, OnPrinterListener listener) {
        this.listener = listener;
    }

    /** The port that is connected now, or null (the QiRui status calls ask it). */
    public static PrinterPort connectedPort() {
        return connected;
    }

    public synchronized boolean connect(String address) {
        disconnect();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP);
            socket.connect();
            StandInPrinter.attach(socket);
        } catch (IOException | RuntimeException e) {
            socket = null;
            return false;
        }
        connected = this;
        if (listener != null) {
            listener.onConnected();
        }
        return true;
    }

    public synchronized void disconnect() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        if (connected == this) {
            connected = null;
        }
        if (listener != null) {
            listener.ondisConnected();
        }
    }

    public boolean portSendCmd(List<byte[]> commands) {
        for (byte[] command : commands) {
            if (!send(command)) {
                return false;
            }
        }
        return true;
    }

    public void startPrintjob() {
        inJob = true;
    }

    public void stopPrintjob() {
        inJob = false;
    }

    public void setGapwidth(int dots) {
        gapDots = dots;
    }

    /** 0x10 continuous paper, 0x20 gap labels, 0x30 black mark, with the gap set before. */
    public void setPaperType(int type) {
        if (type == 0x20) {
            line("GAP " + mm(gapDots) + " mm,0 mm");
        } else if (type == 0x30) {
            line("BLINE " + mm(gapDots) + " mm,0 mm");
        } else {
            line("GAP 0,0");
        }
    }

    /** Tear-off position on (1) or off (0). */
    public void adjustPosition(int on) {
        line("SET TEAR " + (on == 1 ? "ON" : "OFF"));
    }

    /** As adjustPosition(on), then feeds the paper by dots. */
    public void adjustPosition(int on, int dots) {
        adjustPosition(on);
        line("FEED " + dots);
    }

    /** Feeds to the start of the next label (0x20) or black mark (0x30). */
    public void printerLocation(int type, int offset) {
        line("HOME");
    }

    public boolean printBitmap(Bitmap bitmap, int density) {
        return printBitmap885A(bitmap, density, 1);
    }

    /** One label of the bitmap's size, printed copies times. */
    public boolean printBitmap885A(Bitmap bitmap, int density, int copies) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        String head = "SIZE " + mm(bitmap.getWidth()) + " mm," + mm(bitmap.getHeight()) + " mm\r\nDENSITY " + density + "\r\nCLS\r\n";
        job.write(head.getBytes(StandardCharsets.US_ASCII), 0, head.length());
        byte[] data = Raster.tsplBitmap(0, 0, bitmap, 128, 0, false);
        job.write(data, 0, data.length);
        byte[] tail = ("PRINT " + copies + ",1\r\n").getBytes(StandardCharsets.US_ASCII);
        job.write(tail, 0, tail.length);
        return send(job.toByteArray());
    }

    /** "OK" once the printer answers ready within timeout ms, else its faults, "TimeOut" or "NotConnected". */
    public String getSendResult(long timeout) {
        int status = status(timeout);
        if (status == -2) {
            return "NotConnected";
        }
        if (status < 0) {
            return "TimeOut";
        }
        String faults = faults(status);
        return faults.isEmpty() ? "OK" : faults;
    }

    /** The printer's faults (CoverOpened, NoPaper, OverHeat), "Ready", or "Printing" during a job. */
    public String printerStatus() {
        if (inJob) {
            return "Printing";
        }
        int status = status(2000);
        if (status == -2) {
            return "NotConnected";
        }
        if (status < 0) {
            return "NoResponse";
        }
        String faults = faults(status);
        return faults.isEmpty() ? "Ready" : faults;
    }

    /** Asks ESC ! ? and returns the status byte, -1 when no answer came in time, -2 when not connected. */
    public synchronized int status(long timeout) {
        BluetoothSocket s = socket;
        if (s == null || !send(new byte[]{0x1B, '!', '?'})) {
            return -2;
        }
        try {
            InputStream in = s.getInputStream();
            for (long end = System.currentTimeMillis() + timeout; in.available() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            return in.available() == 0 ? -1 : in.read();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    private static String faults(int status) {
        StringBuilder faults = new StringBuilder();
        if ((status & 0x41) != 0) {
            faults.append("CoverOpened ");
        }
        if ((status & 0x04) != 0) {
            faults.append("NoPaper ");
        }
        if ((status & 0x80) != 0) {
            faults.append("OverHeat ");
        }
        return faults.toString().trim();
    }

    private static String mm(int dots) {
        return dots % 8 == 0 ? String.valueOf(dots / 8) : String.valueOf(dots / 8.0);
    }

    private void line(String command) {
        send((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    private boolean send(byte[] data) {
        BluetoothSocket s = socket;
        if (s == null) {
            return false;
        }
        try {
            s.getOutputStream().write(data);
            s.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            if (listener != null) {
                listener.onAbnormaldisconnection();
            }
            return false;
        }
    }
}
