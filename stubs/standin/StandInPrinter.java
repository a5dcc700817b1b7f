package standin;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Bluetooth label printer itself (a device). Each SDK transport hands it the SPP
 * socket it connected. Under Robolectric it takes the far end of that socket (ShadowBluetoothSocket's
 * output sink and input feeder), keeps every byte the app writes (received()), and answers status
 * queries as a ready printer (cover closed, paper in, not hot): TSPL ESC ! ? gets 0x00, CPCL ESC h
 * gets 0x00, ESC/POS DLE EOT n gets 0x12, the mode query 10 C0 02 gets 0xAA 0x01 (label mode);
 * setStatus makes it report a fault to ESC ! ?, setState a fault or receipt mode. On a phone the
 * socket has no shadow and attach does nothing. Robolectric gives every device the same socket
 * within a test, so one link is served.
 */
public final class StandInPrinter {

    private static final int ANY = -1;
    private static final int[][] QUERIES = {{0x1B, '!', '?'}, {0x1B, 'h'}, {0x10, 0x04, ANY}, {0x10, 0xC0, 0x02}};
    private static final byte[][] ANSWERS = {{0x00}, {0x00}, {0x12}, {(byte) 0xAA, 0x01}};
    private static final int[] PRINT = {'P', 'R', 'I', 'N', 'T', ' '};
    private static final byte[] DONE = {'D', 'O', 'N', 'E', '\r', '\n'};

    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** Each served socket, and whether its printer reports jobs. */
    private static final Map<BluetoothSocket, boolean[]> links = new WeakHashMap<>();

    private StandInPrinter() {
    }

    /** Every byte the app has written to a stand-in printer so far, in order. */
    public static byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** Forgets what was received; the printer is ready again, in label mode. */
    public static void clear() {
        synchronized (received) {
            received.reset();
        }
        setState(0x00, 0x01);
    }

    /**
     * @param status what ESC ! ? gets from now on (0x01 cover open, 0x04 no paper)
     * @param mode   what the mode query 10 C0 02 gets after 0xAA (0x01 label, 0x03 receipt)
     */
    public static void setState(int status, int mode) {
        ANSWERS[0][0] = (byte) status;
        ANSWERS[3][1] = (byte) mode;
    }

    /** The status byte ESC ! ? gets from now on: 0x00 ready, 0x01 cover open, 0x04 no paper, 0x80 hot. */
    public static void setStatus(int tsplStatus) {
        ANSWERS[0][0] = (byte) tsplStatus;
    }

    public static void attach(BluetoothSocket socket) {
        attach(socket, false);
    }

    /**
     * @param reportsJobs the printer also sends "DONE\r\n" for each TSPL PRINT it has taken
     */
    public static void attach(BluetoothSocket socket, boolean reportsJobs) {
        final boolean[] reports;
        synchronized (links) {
            if (links.containsKey(socket)) {
                links.get(socket)[0] = reportsJobs;
                return;
            }
            reports = new boolean[]{reportsJobs};
        }
        final InputStream fromApp;
        final OutputStream toApp;
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, socket);
            fromApp = (InputStream) shadow.getClass().getMethod("getOutputStreamSink").invoke(shadow);
            toApp = (OutputStream) shadow.getClass().getMethod("getInputStreamFeeder").invoke(shadow);
        } catch (ReflectiveOperationException | LinkageError e) {
            return;
        }
        synchronized (links) {
            links.put(socket, reports);
        }
        Thread thread = new Thread(() -> serve(socket, fromApp, toApp, reports), "StandInPrinter");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(BluetoothSocket socket, InputStream in, OutputStream out, boolean[] reportsJobs) {
        ByteArrayOutputStream link = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int scanned = 0;
        while (true) {
            int n;
            try {
                n = in.read(buffer);
            } catch (IOException e) {
                // a piped stream breaks while no app thread is writing: wait for the next writer
                if (!socket.isConnected()) {
                    return;
                }
                pause(20);
                continue;
            }
            if (n < 0) {
                return;
            }
            synchronized (received) {
                received.write(buffer, 0, n);
            }
            link.write(buffer, 0, n);
            scanned = answer(link.toByteArray(), scanned, socket, out, reportsJobs[0]);
        }
    }

    /** Answers each query from index from on; returns where to go on when more bytes come. */
    private static int answer(byte[] data, int from, BluetoothSocket socket, OutputStream out, boolean reportsJobs) {
        int i = from;
        next:
        while (i < data.length) {
            for (int q = 0; q < QUERIES.length; q++) {
                int m = match(data, i, QUERIES[q]);
                if (m == 0) {
                    return i;
                }
                if (m > 0) {
                    reply(socket, out, ANSWERS[q]);
                    i += QUERIES[q].length;
                    continue next;
                }
            }
            if (reportsJobs) {
                int m = match(data, i, PRINT);
                if (m == 0) {
                    return i;
                }
                if (m > 0) {
                    int end = lineEnd(data, i + PRINT.length);
                    if (end == 0) {
                        return i;
                    }
                    if (end > 0) {
                        reply(socket, out, DONE);
                        i = end;
                        continue;
                    }
                }
            }
            i++;
        }
        return i;
    }

    /** 1: the pattern is at i, 0: the data ends inside it, -1: it is not. */
    private static int match(byte[] data, int i, int[] pattern) {
        for (int k = 0; k < pattern.length; k++) {
            if (i + k >= data.length) {
                return 0;
            }
            if (pattern[k] != ANY && (data[i + k] & 0xFF) != pattern[k]) {
                return -1;
            }
        }
        return 1;
    }

    /** Just past the CR LF ending a short command line; 0 while it may still come, -1 when it does not. */
    private static int lineEnd(byte[] data, int from) {
        for (int i = from; i < from + 24; i++) {
            if (i + 1 >= data.length) {
                return 0;
            }
            if (data[i] == '\r' && data[i + 1] == '\n') {
                return i + 2;
            }
        }
        return -1;
    }

    private static void reply(BluetoothSocket socket, OutputStream out, byte[] answer) {
        for (int tries = 0; tries < 200; tries++) {
            try {
                out.write(answer);
                out.flush();
                return;
            } catch (IOException e) {
                // a piped stream refuses writes once the thread that last read it has ended
                claimReader(socket);
                pause(10);
            }
        }
    }

    /** Makes this thread the app side's reader: a read of the empty pipe, interrupted before data comes. */
    private static void claimReader(BluetoothSocket socket) {
        final Thread self = Thread.currentThread();
        final boolean[] waiting = {true};
        Thread poke = new Thread(() -> {
            pause(20);
            synchronized (waiting) {
                if (waiting[0]) {
                    self.interrupt();
                }
            }
        });
        try {
            InputStream appSide = socket.getInputStream();
            if (appSide.available() == 0) {
                poke.start();
                appSide.read();
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (waiting) {
                waiting[0] = false;
            }
            Thread.interrupted();
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
