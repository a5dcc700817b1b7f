package com.galmedex.printersdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class TsplCommand {

    private static final String logTag = "TsplCommand";
    /**
     * Starts empty and only grows; each append replaces it with a larger copy.
     */
    private byte[] command;

    public TsplCommand() {
        command = new byte[]{};
    }

    /**
     * Allocates an array of the combined length and copies both parts, so earlier arrays returned
     * by getCommand are not modified.
     */
    private void appendCommand(byte[] bytesToAppend) {
        byte[] nc = new byte[command.length + bytesToAppend.length];
        System.arraycopy(command, 0, nc, 0, command.length);
        System.arraycopy(bytesToAppend, 0, nc, command.length, bytesToAppend.length);
        command = nc;
    }

    /**
     * Packs the bitmap into 1 bit per pixel, rows top to bottom, 8 pixels per byte with the
     * leftmost pixel in the high bit. A pixel whose luminance (0.299 R + 0.587 G + 0.114 B, alpha
     * ignored) is at or below the threshold becomes 0, brighter becomes 1. Width is cut to whole
     * bytes: a 100-pixel row gives 12 bytes covering 96 pixels.
     */
    public static byte[] convertToBMW(Bitmap bitmap, int threshold) {
        // Thresholds outside 1 to 254 fall back to 128.
        if (threshold <= 0 || threshold >= 255) {
            threshold = 128;
        }
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int targetW = bitmapW / 8;
        byte[] output = new byte[targetW * bitmapH];
        int[] pixels = new int[8];
        for (int h = 0; h < bitmapH; h++) {
            for (int w = 0; w < targetW; w++) {
                for (int index = 0; index < 8; index++) {
                    int pixel = bitmap.getPixel((w << 3) + index, h);

                    int red = ((pixel >> 16) & 0xFF);
                    int green = ((pixel >> 8) & 0xFF);
                    int blue = (pixel & 0xFF);

                    pixel = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                    pixels[index] = (pixel <= threshold ? 0 : 1);
                }
                // Example: a dark pixel, a bright one, then six dark ones give bits 01000000, the
                // byte 0x40.
                output[targetW * h + w] = (byte) ((pixels[0] << 7) + (pixels[1] << 6) + (pixels[2] << 5) + (pixels[3] << 4) + (pixels[4] << 3) + (pixels[5] << 2) + (pixels[6] << 1) + (pixels[7]));
            }
        }
        return output;
    }


    public void clearCanvas() {
        appendCommand(("CLS\r\n").getBytes());
    }

    public byte[] getCommand() {
        return command;
    }

    public void initCanvas(int w, int h) {
        appendCommand(("SIZE " + w + " mm" + "," + h + " mm" + "\r\n").getBytes());
    }

    public void setBar(int x, int y, int width, int height) {
        byte[] commandBytes = new byte[]{};
        try {
            commandBytes = ("BAR " + x + "," + y + "," + width + "," + height + "\r\n").getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
        appendCommand(commandBytes);
    }

    /**
     * @param x                  打印的坐标X
     * @param y                  打印的坐标Y
     * @param codetype           1=CODE39, 2=CODE93, 3=CODE128, 4=EAN13
     * @param height             条形码高度
     * @param narrow             窄线条宽度, 0 ~ 10
     * @param readable           是否打印可识别字符
     * @param rotation           旋转 0 90 180 270
     * @param printBarCodeString 打印的条形码的内容
     */
    public void setBarCode(int x, int y, String codetype, int height, int narrow, int readable, int rotation, String printBarCodeString) {
        byte[] commandBytes = new byte[]{};
        try {
            // Fields are written as height, readable, rotation, narrow, not in parameter order,
            // and the line ends with \n alone.
            commandBytes = ("BARCODE " + x + "," + y + ",\"" + codetype + "\"," + height + "," + readable + "," + rotation + "," + narrow + ",2,\"" + printBarCodeString + "\"\n").getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
        appendCommand(commandBytes);
    }

    public void setBitmap(int x, int y, Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int width = bitmapWidth / 8;
        // Width is given in bytes, matching convertToBMW's truncated row length; no line
        // terminator is written and the raw pixel bytes follow directly.
        appendCommand(("BITMAP " + x + "," + y + "," + width + "," + bitmapHeight + "," + 1 + ",").getBytes());
        byte[] c = convertToBMW(bitmap, 128);
        appendCommand(c);
    }

    public void setDensity(int i) {
        appendCommand(("DENSITY " + i + "\r\n").getBytes());
    }

    public void setDirection(int i) {
        appendCommand(("DIRECTION 0," + i + "\r\n").getBytes());
    }

    /**
     * @param width     设置文字块宽度 单位是mm
     * @param x         左边距,单位像素
     * @param y         上边距,单位像素
     * @param xScale    宽度放大倍数
     * @param yScale    高度放大倍数
     * @param ySpacing  每行间距 单位 像素
     * @param labelText 要打印的文字
     */
    public void setMultilineText(int width, int x, int y, int xScale, int yScale, int ySpacing, String labelText) {
        if (width <= 0 || labelText.length() <= 0) {
            return;
        }
        try {
            byte[] input = labelText.getBytes("GBK");
            // Bytes per line: width times 8, minus x rounded up to a multiple of 24, divided by 12
            // times xScale; width 40, x 30, xScale 1 gives (320 - 48) / 12 = 22.
            int widthAvailable = (int) (((width << 3) - Math.ceil(x / 24.0) * 24) / (xScale * 12));
            // A 60-byte text at 22 bytes per line gives ceil(60/22) = 3 lines of 22, 22 and 16
            // bytes.
            int lineCount = (int) Math.ceil(input.length / (double) widthAvailable);
            ByteBuffer buffer = ByteBuffer.wrap(input);
            byte[] cache;
            for (int i = 0; i < lineCount; i++) {
                if (i == (lineCount - 1)) {
                    cache = new byte[input.length - i * widthAvailable];
                } else {
                    cache = new byte[widthAvailable];
                }
                buffer.get(cache, 0, cache.length);
                String str = "TEXT "+x+","+y+",\"TSS24.BF2\",0," + xScale + "," + yScale + ",\"" + new String(cache, "GBK") + "\"\r\n";
                appendCommand(str.getBytes("GBK"));
                // Each line moves down by 24 times yScale plus the extra spacing.
                y = y + yScale * 24 + ySpacing;
            }
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
    }

    public void setPrintNumber(int i) {
        // Zero or negative copy counts are sent as 1.
        appendCommand(("PRINT 1," + (i <= 0 ? 1 : i) + "\r\n").getBytes());
    }

    /**
     * @param x            打印的坐标X
     * @param y            打印的坐标Y
     * @param ecl          检错等级 （L：7%、M：15%、Q：25%、H：30%）
     * @param cellwidth    宽度
     * @param rotation     旋转 0 90 180 270
     * @param qrcodeString 打印的二维码内容
     */
    public void setQrCode(int x, int y, String ecl, int cellwidth, int rotation, String qrcodeString) {
        byte[] commandBytes = new byte[]{};
        try {
            commandBytes = ("QRCODE " + x + "," + y + "," + ecl + "," + cellwidth + ",M," + rotation + ",M1,S1,\""
                    + qrcodeString + "\"\n").getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
        appendCommand(commandBytes);
    }

    public void setSpeed(int i) {
        appendCommand(("SPEED " + i + "\r\n").getBytes());
    }

    /**
     * @param labelLength       标签宽度 单位是mm
     * @param y                 上边距,单位像素
     * @param xScale            宽度放大倍数
     * @param yScale            高度放大倍数
     * @param valueHorizontal   横向对齐方式，0为左边对齐 , 1为居中 ,2 为右对齐
     * @param labelText         要打印的文字
     */
    public void setText(int labelLength, int y, int xScale, int yScale, int valueHorizontal, String labelText) {
        // Turns spare byte slots on one line into an x offset; text as long as the line or longer
        // goes to setMultilineText at x 0 instead. Example: labelLength 40, xScale 1 gives fontNum
        // 320 / 12 = 26; a 10-byte text centered gets x = 12 * (16 / 2) = 96, right-aligned x = 12
        // * 16 = 192.
        if (labelLength <= 0 || labelText.length() <= 0) {
            return;
        }
        try {
            byte[] valueByte = labelText.getBytes("GBK");
            int fontNum = (labelLength << 3) / (xScale * 12);
            if (valueByte.length >= fontNum) {
                setMultilineText(labelLength, 0, y, xScale, yScale, 0, labelText);
                return;
            }
            switch (valueHorizontal) {
                case 0:
                    //左对齐
                    valueHorizontal = 0;
                    break;
                case 1:
                    //居中
                    valueHorizontal = 12 * xScale * ((fontNum - valueByte.length) / 2);
                    break;
                case 2:
                    valueHorizontal = 12 * xScale * (fontNum - valueByte.length);
                    break;
                default:
                    valueHorizontal = 0;
                    break;

            }
            // valueHorizontal now holds the computed x offset, not the alignment code.
            setText(valueHorizontal, y, xScale, yScale, labelText);
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
    }

    /**
     * Places the text at exactly x, y with a fixed font name, inserted between quotes as given.
     */
    public void setText(int x, int y, int xScale, int yScale, String labelText) {
        byte[] commandBytes = new byte[]{};
        try {
            commandBytes = ("TEXT " + x + "," + y + ",\"TSS24.BF2\",0," + xScale + "," + yScale + ",\"" + labelText + "\"\r\n").getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
        appendCommand(commandBytes);
    }
}
