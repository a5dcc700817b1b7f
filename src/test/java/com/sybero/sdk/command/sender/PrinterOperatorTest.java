package com.sybero.sdk.command.sender;

import static org.junit.Assert.assertEquals;

import com.sybero.sdk.connection.Pipe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/** Replies to the 1A queries that are no answer: an error code in the status bytes, or a header cut short. */
@RunWith(RobolectricTestRunner.class)
public class PrinterOperatorTest {

    /** A link that keeps what is written and answers each write with the given chunks, one a read. */
    static class Link extends Pipe {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        private final Deque<byte[]> pending = new ArrayDeque<>();
        private final List<byte[]> answer;

        Link(byte[]... answer) {
            this.answer = Arrays.asList(answer);
        }

        @Override
        public int open() {
            return 1;
        }

        @Override
        public void close() {
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public boolean write(byte[] data, int offset, int length) {
            written.write(data, offset, length);
            pending.addAll(answer);
            return true;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            byte[] next = pending.poll();
            if (next == null) return 0;
            int read = Math.min(length, next.length);
            System.arraycopy(next, 0, buffer, offset, read);
            return read;
        }
    }

    /** A 10-byte reply header for a body of six bytes, with the status bytes 8 (low) and 9 (high). */
    private static byte[] header(int low, int high) {
        return new byte[]{0x1A, 0x0D, 8, 0, 0, 0, 0, 0, (byte) low, (byte) high};
    }

    @Test
    public void aReplyWithAnErrorOrCutShortIsNoAnswer() {
        Link error = new Link(header(0, 1), "DL-750".getBytes());
        assertEquals("", PrinterOperator.getPrinterOperator(error).getPrinterCommandInfo1A(3));
        Link ok = new Link(header(0, 0), "DL-750".getBytes());
        assertEquals("DL-750", PrinterOperator.getPrinterOperator(ok).getPrinterCommandInfo1A(3));

        Link cut = new Link(Arrays.copyOf(header(0, 0), 12));
        assertEquals("", PrinterOperator.getPrinterOperator(cut).getPrinterFirmwareVersion1A());
    }
}
