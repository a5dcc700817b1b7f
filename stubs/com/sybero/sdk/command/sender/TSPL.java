package com.sybero.sdk.command.sender;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sybero.sdk.beans.ResultCode;
import com.sybero.sdk.connection.Pipe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the Sybero SDK's TSPL sender (not served by any registry): each call sends its
 * command at once and returns ResultCode.SUCCESS or ERROR_SEND_FAIL. Sizes and positions are in
 * dots; a bitmap is BITMAP 1-bit rows (0 prints a dot: grey level below the gray threshold).
 */
public class TSPL extends CommandSender {

    private int gray = 128;

    public TSPL(Pipe pipe) {
        super(pipe);
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public int setSize(int width, int height) {
        return line("SIZE " + width + " dot," + height + " dot");
    }

    public int setPrintConcentration(int density) {
        return line("DENSITY " + density);
    }

    public int setLabelStart() {
        return line("CLS");
    }

    public int setLabelEnd() {
        return line("PRINT 1,1");
    }

    /** Mode 0, or mode 3 with the zlib-compressed length first when compress. */
    public int printBitmap(int x, int y, boolean compress, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), wb = (w + 7) / 8;
        byte[] data = new byte[wb * h];
        int[] row = new int[w];
        for (int j = 0; j < h; j++) {
            bitmap.getPixels(row, 0, w, 0, j, w, 1);
            for (int i = 0; i < wb * 8; i++) {
                int c = i < w ? row[i] : Color.WHITE;
                if (Color.alpha(c) <= 127 || (int) (0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c)) >= gray) {
                    data[j * wb + i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
        }
        String head = "BITMAP " + x + "," + y + "," + wb + "," + h + ",";
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try {
            if (compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                    out.write(data);
                }
                data = zipped.toByteArray();
                head += "3," + data.length + ",";
            } else {
                head += "0,";
            }
            all.write(head.getBytes(StandardCharsets.US_ASCII));
            all.write(data);
            all.write(new byte[]{'\r', '\n'});
        } catch (IOException e) {
            return ResultCode.ERROR_SEND_FAIL;
        }
        return sendBytes(all.toByteArray()) ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }

    private int line(String command) {
        return sendString(command + "\r\n") ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }
}
