package com.qr;

import android.graphics.Bitmap;

import com.printer.sdk.PrinterPort;

import standin.Raster;

import java.nio.charset.Charset;

/**
 * Stand-in for the QiRui label printer command library (not served by any registry): each call
 * returns the TSPL command for the page. Page sizes are in millimetres, positions in dots; a
 * picture is a BITMAP of 1-bit rows (0 prints a dot). Status calls ask the printer (ESC ! ?).
 */
public class QiRuiPrintCommands {

    private static final Charset GB18030 = Charset.forName("GB18030");
    private static final String[] BARCODES = {"128", "39", "93", "EAN8", "EAN13", "UPCA", "11", "39C", "25", "CODA", "MSI", "49"};
    private static final String[] LEVELS = {"L", "M", "Q", "H"};

    /** -1 not connected, 1 ready, 2 out of paper, 3 cover open */
    public int checkPaper() {
        return getPrinterState(PrinterPort.connectedPort());
    }

    /** -1 no answer, 1 ready, 2 out of paper, 3 cover open */
    public int getPrinterState(PrinterPort port) {
        int status = port == null ? -2 : port.status(2000);
        if (status < 0) {
            return -1;
        }
        if ((status & 0x41) != 0) {
            return 3;
        }
        return (status & 0x04) != 0 ? 2 : 1;
    }

    /** true when the printer reports its cover open (getPrinterState 3) */
    public boolean isLibOpen() {
        return getPrinterState(PrinterPort.connectedPort()) == 3;
    }

    public boolean isOverheat() {
        PrinterPort port = PrinterPort.connectedPort();
        int status = port == null ? -1 : port.status(2000);
        return status >= 0 && (status & 0x80) != 0;
    }

    public byte[] clear() {
        return line("CLS");
    }

    public byte[] createPage(int width, int height) {
        return line("SIZE " + width + " mm," + height + " mm");
    }

    public byte[] cut(boolean cut) {
        return line("SET CUTTER " + (cut ? "1" : "OFF"));
    }

    public byte[] setDensity(int level) {
        return line("DENSITY " + level);
    }

    public byte[] setDirection(int direction, int mirror) {
        return line("DIRECTION " + direction + "," + mirror);
    }

    public byte[] setGap(boolean gap) {
        return line(gap ? "GAP 2 mm,0 mm" : "GAP 0,0");
    }

    public byte[] setSpeed(int speed) {
        return line("SPEED " + speed);
    }

    public byte[] printPage(int pages) {
        return line("PRINT " + pages + ",1");
    }

    public byte[] drawBarcode(int x, int y, int type, int height, int readable, int narrow, int direction, String content) {
        return line("BARCODE " + x + "," + y + ",\"" + BARCODES[type] + "\"," + height + "," + readable + ","
                + direction * 90 + "," + narrow + "," + narrow * 2 + ",\"" + content + "\"");
    }

    /** BOX from x,y of width by height dots. */
    public byte[] drawBox(int x, int y, int width, int height, int thick, int radius) {
        return line("BOX " + x + "," + y + "," + (x + width) + "," + (y + height) + "," + thick + "," + radius);
    }

    public byte[] drawCircle(int x, int y, int width, int height) {
        return line(width == height ? "CIRCLE " + x + "," + y + "," + width + ",1"
                : "ELLIPSE " + x + "," + y + "," + width + "," + height + ",1");
    }

    public byte[] drawDataMatrix(int x, int y, int cellWidth, int rotation, String content) {
        return line("DMATRIX " + x + "," + y + ",400,400,x" + cellWidth + ",r" + rotation * 90 + ",\"" + content + "\"");
    }

    /** A straight line: BAR when level or upright, else DIAGONAL. */
    public byte[] drawLine(int x, int y, int x2, int y2, int thick) {
        if (y == y2) {
            return line("BAR " + Math.min(x, x2) + "," + y + "," + Math.abs(x2 - x) + "," + thick);
        }
        if (x == x2) {
            return line("BAR " + x + "," + Math.min(y, y2) + "," + thick + "," + Math.abs(y2 - y));
        }
        return line("DIAGONAL " + x + "," + y + "," + x2 + "," + y2 + "," + thick);
    }

    /** The line turned by angle degrees about its start. */
    public byte[] drawLine(int x, int y, int x2, int y2, int thick, int angle) {
        double a = Math.toRadians(angle);
        int dx = x2 - x, dy = y2 - y;
        return drawLine(x, y, x + (int) Math.round(dx * Math.cos(a) - dy * Math.sin(a)),
                y + (int) Math.round(dx * Math.sin(a) + dy * Math.cos(a)), thick);
    }

    public byte[] drawPicture(int x, int y, Bitmap picture) {
        return Raster.tsplBitmap(x, y, picture, 128, 0, false);
    }

    /** QR code with cell width, model 1 or 2; size 0 lets the printer fit it. */
    public byte[] drawQRCode(int x, int y, int cellWidth, int model, int size, int angle, String content) {
        return line("QRCODE " + x + "," + y + ",M," + cellWidth + ",A," + angle * 90 + ",M" + model + ",S" + size + ",\"" + content + "\"");
    }

    /** QR code with error level 0-3 (L, M, Q, H); a format of 100 or more takes the content as UTF-8. */
    public byte[] drawQRCode(int x, int y, int format, int level, int rotation, String content) {
        String command = "QRCODE " + x + "," + y + "," + LEVELS[level] + ",4,A," + rotation * 90 + ",\"" + content + "\"\r\n";
        return command.getBytes(format >= 100 ? Charset.forName("UTF-8") : GB18030);
    }

    public byte[] drawText(int x, int y, String font, int xZoom, int yZoom, int rotation, String text) {
        return line("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xZoom + "," + yZoom + ",\"" + text + "\"");
    }

    /** Bold text is printed twice, one dot apart. */
    public byte[] drawText(int x, int y, String font, int xZoom, int yZoom, int rotation, boolean bold, String text) {
        byte[] once = drawText(x, y, font, xZoom, yZoom, rotation, text);
        return bold ? concat(once, drawText(x + 1, y, font, xZoom, yZoom, rotation, text)) : once;
    }

    /** Text with xSpace dots between characters, each character placed on its own. */
    public byte[] drawText(int x, int y, String font, int xZoom, int yZoom, int rotation, boolean bold, int xSpace, String text) {
        if (xSpace == 0) {
            return drawText(x, y, font, xZoom, yZoom, rotation, bold, text);
        }
        byte[] all = new byte[0];
        int step = 12 * xZoom + xSpace;
        for (int i = 0; i < text.length(); i++) {
            all = concat(all, drawText(x + i * step, y, font, xZoom, yZoom, rotation, bold, text.substring(i, i + 1)));
        }
        return all;
    }

    /** A BLOCK of wrapped text in a box, ySpace dots between lines. */
    public byte[] drawTextbox(int x, int y, String font, int rotation, boolean bold, int width, int height, int xSpace, int ySpace, String text) {
        byte[] once = line("BLOCK " + x + "," + y + "," + width + "," + height + ",\"" + font + "\"," + rotation + ",1,1," + ySpace + ",0,\"" + text + "\"");
        return bold ? concat(once, line("BLOCK " + (x + 1) + "," + y + "," + width + "," + height + ",\"" + font + "\"," + rotation + ",1,1," + ySpace + ",0,\"" + text + "\"")) : once;
    }

    /** As above; TSPL has no italic, so italic text prints upright. */
    public byte[] drawTextbox(int x, int y, String font, int rotation, boolean bold, int width, int height, int xSpace, int ySpace, boolean italic, String text) {
        return drawTextbox(x, y, font, rotation, bold, width, height, xSpace, ySpace, text);
    }

    private static byte[] line(String command) {
        return (command + "\r\n").getBytes(GB18030);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
