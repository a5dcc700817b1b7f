/*
 * Checks the exact ESC/POS bytes that ESCPOS writes, using PrinterOperatorTest's Link, which
 * records every write in memory.
 */
package com.sybero.sdk.command.sender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ESCPOSTest {

    @Test
    public void aBitmapLowerDownIsFedToAndSentAsARasterImage() {
        PrinterOperatorTest.Link link = new PrinterOperatorTest.Link();
        // At 8 dots a byte, a width of 16 pixels packs into exactly 2 bytes a row, so no padding
        // bits appear.
        Bitmap bitmap = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        // The call must also return 1. Its 300 comes out first, as the feed, so the raster starts
        // at byte 6.
        assertEquals(1, new ESCPOS(link).printBitmap(bitmap, 0, 300, false));
        byte[] sent = link.written.toByteArray();
        // 300 dot rows as 255 and 45
        assertArrayEquals(new byte[]{0x1B, 0x4A, (byte) 255, 0x1B, 0x4A, 45}, Arrays.copyOf(sent, 6));
        // the image: 2 bytes a row, 4 rows, all black
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 4, 0, -1, -1, -1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(sent, 6, 22));
    }

    @Test
    public void kanjiModeSendsItsUnderline() {
        PrinterOperatorTest.Link link = new PrinterOperatorTest.Link();
        new ESCPOS(link).setKanjiPrintMode(false, true, true);
        // 0x88 sets bits 7 and 3 of FS !, which ESC/POS defines as underline and double height.
        assertArrayEquals(new byte[]{0x1C, 0x21, (byte) 0x88}, link.written.toByteArray());
    }
}
