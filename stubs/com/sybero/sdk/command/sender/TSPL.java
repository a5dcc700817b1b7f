package com.sybero.sdk.command.sender;

import android.graphics.Bitmap;

import com.sybero.sdk.beans.ResultCode;
import com.sybero.sdk.connection.Pipe;

import standin.Raster;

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
        return sendBytes(Raster.tsplBitmap(x, y, bitmap, gray, 0, compress)) ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }

    private int line(String command) {
        return sendString(command + "\r\n") ? ResultCode.SUCCESS : ResultCode.ERROR_SEND_FAIL;
    }
}
