package com.sybero.sdk.command.sender;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sybero.sdk.beans.ResultCode;
import com.sybero.sdk.connection.Pipe;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Sybero SDK's ZPL sender (not served by any registry): each call sends its
 * command at once and returns ResultCode.SUCCESS or ERROR_SEND_FAIL. Sizes and positions are in
 * dots; a bitmap is a ^GF graphic field of 1-bit rows (1 prints a dot: grey level below gray).
 */
public class ZPL extends CommandSender {

    private int gray = 128;

    public ZPL(Pipe pipe) {
        super(pipe);
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public int setLabelStart() {
        return send("^XA");
    }

    public int setLabelEnd() {
        return send("^XZ");
    }

    /** Darkness 0 to 30. */
    public int setDarkness(int darkness) {
        return send(String.format("~SD%02d", Math.max(0, Math.min(30, darkness))));
    }

    public int setLabelWidth(int width) {
        return send("^PW" + width);
    }

    public int setLabelLength(int length) {
        return send("^LL" + length);
    }

    /** mode 0: ^GFA, the rows in hex; mode 1: ^GFB, the rows as binary bytes. */
    public int printBitmap(int x, int y, Bitmap bitmap, int mode) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), wb = (w + 7) / 8;
        byte[] data = new byte[wb * h];
        int[] row = new int[w];
        for (int j = 0; j < h; j++) {
            bitmap.getPixels(row, 0, w, 0, j, w, 1);
            for (int i = 0; i < w; i++) {
                int c = row[i];
                if (Color.alpha(c) > 127 && (int) (0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c)) < gray) {
                    data[j * wb + i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
        }
        String head = "^FO" + x + "," + y + "^GF" + (mode == 1 ? "B" : "A") + "," + data.length + "," + data.length + "," + wb + ",";
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] bytes = head.getBytes(StandardCharsets.US_ASCII);
        all.write(bytes, 0, bytes.length);
        if (mode == 1) {
            all.write(data, 0, data.length);
        } else {
            for (byte b : data) {
                bytes = String.format("%02X", b & 0xFF).getBytes(StandardCharsets.US_ASCII);
                all.write(bytes, 0, 2);
            }
        }
        bytes = "^FS".getBytes(StandardCharsets.US_ASCII);
        all.write(bytes, 0, bytes.length);
        return sendBytes(all.toByteArray()) ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }

    private int send(String command) {
        return sendString(command + "\r\n") ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }
}
