package standin;

import com.rt.sdk.FunCodeEnum;
import com.rt.sdk.NativeApis;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the GE260 SDK's native library rt_printer_sdk (a phone's .so, not to be had): a
 * Robolectric shadow of com.rt.sdk.NativeApis, named in robolectric.properties, that skips the
 * library's loading and builds plain frames of its own for the calls a GE260's print makes.
 * A frame: 'R' 'T', the command code and sub-code, the payload's length (4 bytes, big-endian) and
 * the payload (an int as 4 bytes big-endian, a string as UTF-8). The bitmap is the frame 6,1:
 * width and height (2 bytes each), copies, paper type, feed and typesetting (a byte each), then
 * rows of one bit a dot, 1 printing, high bit first.
 */
@Implements(NativeApis.class)
public class ShadowNativeApis {

    /** dots across the print head: 48 mm at 8 dots a millimetre */
    private static final int MAX_WIDTH = 384;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] getCommand(int funCode, int funSubCode) {
        return frame(funCode, funSubCode, new byte[0]);
    }

    @Implementation
    protected static byte[] getCommandWithInt(int funCode, int funSubCode, int data) {
        return frame(funCode, funSubCode, ByteBuffer.allocate(4).putInt(data).array());
    }

    @Implementation
    protected static byte[] getCommandWithString(int funCode, int funSubCode, String data) {
        return frame(funCode, funSubCode, data.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static int getPrinterMaxWidth() {
        return MAX_WIDTH;
    }

    /** "mode,length": the paper moved forward */
    @Implementation
    protected static byte[] feedPaper(String jinzhi) {
        return getCommandWithString(FunCodeEnum.RT_TP_SET_MOVE_PAPER.superCode, FunCodeEnum.RT_TP_SET_MOVE_PAPER.subCode, jinzhi);
    }

    /** pixels: A, R, G, B bytes row by row; a dot prints when it is opaque and darker than mid grey (or the reverse with inverse 1) */
    @Implementation
    protected static byte[] getImagePackageData(byte[] pixels, int imageWidth, int imageHeight, int inverse, int bitModel, int printNum,
                                                int paperType, int feedLength, int typesetting) {
        int wb = (imageWidth + 7) / 8;
        ByteBuffer data = ByteBuffer.allocate(8 + wb * imageHeight);
        data.putShort((short) imageWidth).putShort((short) imageHeight)
                .put((byte) printNum).put((byte) paperType).put((byte) feedLength).put((byte) typesetting);
        for (int y = 0; y < imageHeight; y++) {
            for (int x = 0; x < imageWidth; x++) {
                int at = (y * imageWidth + x) * 4;
                int grey = ((pixels[at + 1] & 0xFF) * 299 + (pixels[at + 2] & 0xFF) * 587 + (pixels[at + 3] & 0xFF) * 114) / 1000;
                boolean dark = (pixels[at] & 0xFF) > 127 && grey < 128;
                if (dark != (inverse == 1)) {
                    int index = 8 + y * wb + x / 8;
                    data.put(index, (byte) (data.get(index) | (0x80 >> (x % 8))));
                }
            }
        }
        return frame(6, 1, data.array());
    }

    private static byte[] frame(int code, int subCode, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R');
        out.write('T');
        out.write(code);
        out.write(subCode);
        out.write(ByteBuffer.allocate(4).putInt(payload.length).array(), 0, 4);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }
}
