package standin;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/**
 * A bitmap as printer dots, for the printer SDK stand-ins: rows of one bit a dot, high bit first,
 * each row padded with light dots to whole bytes. A dot is dark when it is opaque and its grey level
 * is below gray (0-255).
 */
public final class Raster {

    private Raster() {
    }

    /** @param dark whether a set bit stands for a dark dot (CPCL, ZPL, ESC) or for a light one (TSPL) */
    public static byte[] rows(Bitmap bitmap, int gray, boolean dark) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), wb = (w + 7) / 8;
        byte[] data = new byte[wb * h];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < wb * 8; x++) {
                int c = x < w ? row[x] : Color.WHITE;
                boolean isDark = Color.alpha(c) > 127
                        && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < gray * 1000;
                if (isDark == dark) {
                    data[y * wb + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /** TSPL BITMAP of the bitmap's rows, 0 printing a dot; see the other form. */
    public static byte[] tsplBitmap(Object x, Object y, Bitmap bitmap, int gray, int mode, boolean compress) {
        return tsplBitmap(x, y, (bitmap.getWidth() + 7) / 8, bitmap.getHeight(), rows(bitmap, gray, false), mode, compress);
    }

    /** BITMAP x,y,width in bytes,height,mode, then the rows and CR LF; compressed, mode 3 with the zlib length first. */
    public static byte[] tsplBitmap(Object x, Object y, int widthBytes, int height, byte[] rows, int mode, boolean compress) {
        String head = "BITMAP " + x + "," + y + "," + widthBytes + "," + height + ",";
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try {
            if (compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                    out.write(rows);
                }
                rows = zipped.toByteArray();
                head += "3," + rows.length + ",";
            } else {
                head += mode + ",";
            }
            all.write(head.getBytes(StandardCharsets.US_ASCII));
            all.write(rows);
            all.write(new byte[]{'\r', '\n'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return all.toByteArray();
    }
}
