package com.sybero.sdk.command.sender;

import android.graphics.Bitmap;

import com.sybero.sdk.beans.ResultCode;
import com.sybero.sdk.connection.Pipe;

import standin.Raster;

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
        int wb = (bitmap.getWidth() + 7) / 8;
        byte[] data = Raster.rows(bitmap, gray, true);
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
