package com.printer.psdk.frame.father;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.frame.father.args.common.Raw;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for the printer SDK's command builder base. Each command is added to the builder and
 * returns it; write() sends the commands so far to the device and starts afresh.
 */
public abstract class PSDK {

    protected static final Charset GBK = Charset.forName("GBK");

    protected final ConnectedDevice device;
    protected byte[] commands;

    protected PSDK(ConnectedDevice device, byte[] commands) {
        this.device = device;
        this.commands = commands;
    }

    protected PSDK append(byte[]... parts) {
        int n = commands.length;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] all = Arrays.copyOf(commands, n);
        int at = commands.length;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, all, at, p.length);
            at += p.length;
        }
        commands = all;
        return this;
    }

    protected PSDK line(String command) {
        return append((command + "\r\n").getBytes(GBK));
    }

    public PSDK raw(Raw raw) {
        return raw.newline() ? append(raw.command(), new byte[]{'\r', '\n'}) : append(raw.command());
    }

    public WroteReporter write() {
        try {
            device.write(commands);
            device.flush();
            return new WroteReporter(null);
        } catch (Exception e) {
            return new WroteReporter(e);
        } finally {
            commands = new byte[0];
        }
    }

    @Override
    public String toString() {
        return new String(commands, GBK);
    }
}
