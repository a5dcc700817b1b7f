package com.mideno.deliprint.deliprint.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.mideno.deliprint.deliprint.Model.PrintParameters;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInPrinter;

/**
 * A printer found by name is connected through DevicesFactory and PrinterConnectManager to the
 * printer stand-in, prints a 40x24 image with a black box through its print(), and the stand-in
 * receives the label size and the image's dots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PrintToStandInTest {

    private static final int W = 40, H = 24;
    private static final int LEFT = 10, TOP = 6, RIGHT = 22, BOTTOM = 18;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> messages = new CopyOnWriteArrayList<>();

    @Test
    public void dl888PrintsTheBitmapAsTspl() throws Exception {
        BaseDevicesProduct product = connect("DL-888B", "00:11:22:33:44:88");

        // label 6 x 4 mm: the service scales the image to 8 dots/mm of (size - 1), i.e. 40 x 24
        String tspl = print(product, 6, 4);

        assertTrue(tspl, tspl.contains("SIZE 6 mm,4 mm\r\n"));
        assertTrue(tspl, tspl.contains("GAP 1 mm,0 mm\r\n"));
        assertTrue(tspl, tspl.contains("DENSITY 8\r\n"));
        Matcher bitmap = Pattern.compile("BITMAP 0,0,(\\d+),(\\d+),0,").matcher(tspl);
        assertTrue(tspl, bitmap.find());
        assertEquals(W / 8, Integer.parseInt(bitmap.group(1)));
        assertEquals(H, Integer.parseInt(bitmap.group(2)));
        byte[] all = StandInPrinter.received();
        int start = tspl.substring(0, bitmap.end()).getBytes(StandardCharsets.ISO_8859_1).length;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean dot = (all[start + y * (W / 8) + x / 8] & (0x80 >> (x % 8))) == 0;
                boolean inBox = x >= LEFT && x < RIGHT && y >= TOP && y < BOTTOM;
                assertEquals("dot at " + x + "," + y, inBox, dot);
            }
        }
        assertTrue(tspl, tspl.contains("PRINT 1,1\r\n"));
        assertTrue(messages.toString(), messages.contains("发送成功"));
    }

    /** A device with the printer's name and address, made a product and connected as DeviceListActivity does. */
    private BaseDevicesProduct connect(String name, String address) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        StandInPrinter.clear();

        BaseDevicesProduct product = DevicesFactory.create(device, device.getName(), device.getAddress());
        assertNotNull(name, product);
        PrinterConnectManager.startConnect(product, (ok, mac, model, msg) -> messages.add(msg));
        for (int i = 0; i < 500 && !PrinterConnectManager.isPrinterConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(messages.toString(), PrinterConnectManager.isPrinterConnected());
        assertEquals(product, PrinterConnectManager.getCurrentPrinter());
        return product;
    }

    /**
     * Prints the test image on a label of the given size and runs the print service the product
     * starts, as the host would; returns what the stand-in received once the service has reported.
     */
    private String print(BaseDevicesProduct product, int labelWidth, int labelHeight) throws Exception {
        Bitmap image = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        canvas.drawRect(LEFT, TOP, RIGHT, BOTTOM, black);
        File file = new File(app.getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StandInPrinter.clear();
        messages.clear();

        product.print(app, new PrintParameters.Builder().setFilePath(file.getPath())
                .setLabelWidth(labelWidth).setLabelHeight(labelHeight).setDensity(8).setPrintNum(1)
                .setPaperType(PaperType.LABEL_PAPER).build(), new OnPrintStatusListener() {
            @Override
            public void onToastShowMsg(String msg) {
                messages.add(msg);
            }

            @Override
            public void onDialogShowInfo(String data) {
            }
        });
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        @SuppressWarnings("unchecked")
        Class<? extends BasePrintIntentService> service =
                (Class<? extends BasePrintIntentService>) Class.forName(started.getComponent().getClassName());
        Robolectric.buildIntentService(service, started).create().startCommand(0, 1);

        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new String(StandInPrinter.received(), StandardCharsets.ISO_8859_1);
    }
}
