package com.mideno.deliprint.deliprint.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.galmedex.printersdk.PrinterInstance;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.edit.TableActivity;
import com.mideno.deliprint.deliprint.fragment.SaveTempletService;
import com.mideno.deliprint.deliprint.printer.base.BasePrintIntentService;
import com.mideno.deliprint.server.AppServer;
import com.rt.sdk.RTSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import flying.exsticker.NewExSticker;
import flying.sticker.Sticker;
import flying.sticker.StickerView;
import standin.StandInPrinter;

/**
 * A 40 x 30 mm label with a text and a CODE128 barcode is made in the editor and printed from
 * PrintPreViewActivity with 2 copies and density 2 on a printer of each family; the printer
 * stand-in receives the label's size, the density, the copies and a bitmap black where the label
 * is black. Then the checks the print path makes.
 */
@RunWith(Enclosed.class)
public class PrintToStandInTest {

    private static final String ADDRESS = "00:11:22:33:44:88", CODE = "12345678";
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private static final Map<Integer, Long> TAPPED = new HashMap<>();

    /** Around each test: the server stand-in, a ready printer, and the screens closed at its end. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h960dp")
    public abstract static class Host {

        @BeforeClass
        public static void startServer() throws Exception {
            System.setProperty("deliprint.server", AppServer.start(new File("target/server-print")));
        }

        @Before
        public void readyPrinter() {
            StandInPrinter.clear();
        }

        @After
        public void closeScreens() {
            for (ActivityController<?> controller : OPEN) {
                controller.pause().stop().destroy();
            }
            OPEN.clear();
        }
    }

    @RunWith(ParameterizedRobolectricTestRunner.class)
    public static class Families extends Host {

        /** Printer name, labels it is sent as, the bitmap's command up to its dots, and the commands each label carries. */
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static List<Object[]> printers() {
            return Arrays.asList(
                    row("DL-750", 1, "BITMAP 0,0,40,239,0,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    row("GE500", 1, "BITMAP 0,0,40,240,0,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    // CPCL, its density as ESC/POS GS ( K 2 0 49 n
                    row("GE365W", 1, "CG 40 240 0 0 ", "! 0 200 200 240 2", "PAGE-WIDTH 320", "\u001d(K\u0002\u00001\u0002"),
                    row("DL-720", 1, "BITMAP 0,0,39,232,3,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    row("DL-320W", 1, "BITMAP 10,0,39,232,0,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    row("DL-888B", 1, "BITMAP 0,0,39,232,0,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    row("GE330W", 1, "BITMAP 0,0,39,232,3,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 2,1"),
                    row("GE500-Ws", 2, "BITMAP 0,0,40,240,0,", "SIZE 320 dot,240 dot", "DENSITY 2", "PRINT 1,1"),
                    row("GE550TWs", 2, "^FO0,0^GFB,21600,21600,60,", "^PW480", "^LL360", "~SD04", "^XZ"),
                    // the DL-386 x/y offset of 1 mm each
                    row("DL-386D", 1, "BITMAP 8,8,39,232,1,", "SIZE 40 mm,30 mm", "DENSITY 2", "PRINT 1,2"));
        }

        private static Object[] row(String name, int labels, String bitmap, String... commands) {
            return new Object[]{name, labels, bitmap, commands};
        }

        private final String name, bitmap;
        private final int labels;
        private final String[] commands;

        public Families(String name, int labels, String bitmap, String[] commands) {
            this.name = name;
            this.labels = labels;
            this.bitmap = bitmap;
            this.commands = commands;
        }

        @Test
        public void printsTheEditorsLabel() throws Exception {
            connect(name);
            PrintPreViewActivity preview = preview(new Intent());
            type(preview, R.id.print_num_step, "2");
            type(preview, R.id.print_desti_step, "2");
            if (preview.findViewById(R.id.ly_py).getVisibility() == View.VISIBLE) {
                type(preview, R.id.print_x_step, "1");
                type(preview, R.id.print_y_step, "1");
            }
            List<?> history = (List<?>) SPUtil.readObject("SP_LABEL_LOGO");
            String before = history == null ? null : ((LabelDraft) history.get(0)).getPrintImg();
            print(preview);

            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
            String sent = new String(StandInPrinter.received(), StandardCharsets.ISO_8859_1);
            for (String command : commands) {
                assertEquals(command, labels, sent.split(Pattern.quote(command), -1).length - 1);
            }
            LabelDraft printed = (LabelDraft) ((List<?>) SPUtil.readObject("SP_LABEL_LOGO")).get(0);
            assertEquals("Label", printed.getLable_name());
            assertNotEquals(before, printed.getPrintImg());
            Bitmap label = BitmapFactory.decodeFile(printed.getPrintImg());
            List<boolean[][]> dots = bitmaps(StandInPrinter.received(), bitmap);
            assertEquals(labels, dots.size());
            for (boolean[][] each : dots) {
                assertBlackWhereLabelIsBlack(label, each);
                assertEquals(CODE, barcode(each));
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Checks extends Host {

        @Test
        public void notConnectedOpensTheDeviceList() throws Exception {
            PrinterConnectManager.disConnect();
            StickerActivity editor = editor(new Intent());
            click(editor, R.id.add_text);
            click(editor, R.id.btn_print);
            assertEquals("请连接打印机！", ShadowToast.getTextOfLatestToast());
            assertEquals(DeviceListActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }

        @Test
        public void dl286RefusesMultiColumnAndFailsWithoutPaper() throws Exception {
            refusesMultiColumnAndFailsOn("DL-286D", 0x04);
        }

        @Test
        public void dl885RefusesMultiColumnAndFailsWithTheCoverOpen() throws Exception {
            refusesMultiColumnAndFailsOn("DL-885AW", 0x01);
        }

        private void refusesMultiColumnAndFailsOn(String name, int status) throws Exception {
            connect(name);
            StickerActivity editor = editor(new Intent().putExtra("multiColumnsPrintConfig", new MultiColumnPrintConfig(2, 84, 1, 1, 40)));
            click(editor, R.id.add_text);
            click(editor, R.id.btn_print);
            assertEquals("暂不支持该机型", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(editor).getNextStartedActivity());

            PrintPreViewActivity preview = preview(new Intent());
            StandInPrinter.setState(status, 0x01);
            print(preview);
            assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        }

        @Test
        public void ge886InReceiptModeAsksForLabelMode() throws Exception {
            StandInPrinter.setState(0x00, 0x03);
            connect("DL-886C");
            PrintPreViewActivity preview = preview(new Intent());
            click(preview, R.id.print_btn);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(message.getText().toString(), message.getText().toString().startsWith("打印机模式错误"));
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                assertNotEquals(SaveTempletService.class.getName(), started.getComponent().getClassName());
            }
        }

        /** The link drops once the preview is open (the printer end of the socket closes): the print is told failed. */
        @Test
        public void ge500WithTheLinkDroppedFails() throws Exception {
            failsWithTheLinkDropped("GE500");
        }

        @Test
        public void dl720WithTheLinkDroppedFails() throws Exception {
            failsWithTheLinkDropped("DL-720");
        }

        private void failsWithTheLinkDropped(String name) throws Exception {
            connect(name);
            PrintPreViewActivity preview = preview(new Intent());
            BluetoothSocket link = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createRfcommSocketToServiceRecord(UUID.randomUUID());
            shadowOf(link).getOutputStreamSink().close();
            print(preview);
            assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        }

        /** The DL-386D's link drops before the print: the job fails, it does not retry for ever (a watchdog ends it after 20 s). */
        @Test
        public void dl386dFailsWhenTheLinkIsDown() throws Exception {
            connect("DL-386D");
            PrintPreViewActivity preview = preview(new Intent());
            PrinterInstance.getInstance().closeConnection();
            Thread printing = Thread.currentThread();
            AtomicBoolean hung = new AtomicBoolean();
            Timer watchdog = new Timer(true);
            watchdog.schedule(new TimerTask() {
                @Override
                public void run() {
                    hung.set(true);
                    printing.interrupt();
                }
            }, 20000);
            print(preview);
            watchdog.cancel();
            Thread.interrupted();
            assertFalse("the job still retried after 20 s", hung.get());
            assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        }

        /** A 2 x 4 table at the label's foot, a rectangle and a circle above it: each prints where it stands, and nothing else does. */
        @Test
        public void shapesAndATablePrintWhereTheyStand() throws Exception {
            connect("DL-750");
            StickerActivity editor = editor(new Intent());
            StickerView canvas = ((NewExSticker) editor.findViewById(R.id.exsticker)).getStickerView();
            click(editor, R.id.table_ly);
            TableActivity table = open(TableActivity.class, shadowOf(editor).getNextStartedActivity());
            ((EditText) table.findViewById(R.id.line_px)).setText("30");
            for (int id : new int[]{R.id.line_num_reduce, R.id.list_num_add, R.id.btn_create, R.id.tv_include_right}) {
                click(table, id);
            }
            List<Sticker> stickers = canvas.getStickers();
            for (int i = 0; i < 100 && stickers.isEmpty(); i++) {
                idle(10);
            }
            RectF box = stickers.get(0).getMappedBound();
            drag(canvas, box.centerX(), box.centerY(), 0, canvas.getWidth() / 2 - box.top);
            for (int id : new int[]{R.id.add_ragtangle, R.id.add_circle}) {
                click(editor, R.id.add_img);
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
                box = stickers.get(stickers.size() - 1).getMappedBound();
                drag(canvas, box.centerX(), box.centerY(), (id == R.id.add_circle ? canvas.getWidth() / 2 : 10) - box.left, 10 - box.top);
            }
            print(toPreview(editor));

            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
            boolean[][] dots = bitmaps(StandInPrinter.received(), "BITMAP 0,0,40,239,0,").get(0);
            LabelDraft printed = (LabelDraft) ((List<?>) SPUtil.readObject("SP_LABEL_LOGO")).get(0);
            float scale = dots[0].length / (float) BitmapFactory.decodeFile(printed.getPrintImg()).getWidth();
            int[] black = new int[stickers.size()];
            for (int y = 0; y < dots.length; y++) {
                for (int x = 0; x < dots[0].length; x++) {
                    boolean under = false;
                    for (int i = 0; i < black.length; i++) {
                        RectF at = stickers.get(i).getMappedBound();
                        if (dots[y][x] && x >= at.left * scale - 4 && x <= at.right * scale + 4 && y >= at.top * scale - 4 && y <= at.bottom * scale + 4) {
                            black[i]++;
                            under = true;
                        }
                    }
                    assertTrue("dot at " + x + "," + y, under || !dots[y][x]);
                }
            }
            for (int i = 0; i < black.length; i++) {
                assertTrue("sticker " + stickers.get(i).type + ": " + black[i], black[i] > stickers.get(i).getMappedBound().width() * scale / 4);
            }
        }

        /**
         * The GE260's frames come from its SDK's native library, here its stand-in (standin.ShadowNativeApis):
         * the density's bucket, the paper type, and the label's dots once a copy, each frame saying the copies.
         */
        @Test
        public void ge260PrintsTheEditorsLabel() throws Exception {
            RTSDK.getInstance().init(RuntimeEnvironment.getApplication());
            connect("GE260-B");
            PrintPreViewActivity preview = preview(new Intent());
            type(preview, R.id.print_num_step, "2");
            type(preview, R.id.print_desti_step, "2");
            print(preview);

            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
            List<String> frames = new ArrayList<>();
            List<boolean[][]> labels = new ArrayList<>();
            for (ByteBuffer in = ByteBuffer.wrap(StandInPrinter.received()); in.hasRemaining(); ) {
                assertEquals("RT", (char) in.get() + "" + (char) in.get());
                int code = in.get(), sub = in.get();
                ByteBuffer payload = ByteBuffer.wrap(new byte[in.getInt()]);
                in.get(payload.array());
                if (code == 6) {
                    int w = payload.getShort(), h = payload.getShort(), wb = (w + 7) / 8;
                    frames.add("image " + w + "x" + h + ", copies " + payload.get() + ", paper " + payload.get() + ", feed " + payload.get());
                    boolean[][] dots = new boolean[h][w];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            dots[y][x] = (payload.get(8 + y * wb + x / 8) & (0x80 >> (x % 8))) != 0;
                        }
                    }
                    labels.add(dots);
                } else {
                    frames.add(code + "," + sub + " " + (sub == 17 ? String.valueOf(payload.getInt()) : new String(payload.array(), StandardCharsets.UTF_8)));
                }
            }
            assertEquals(Arrays.asList("5,4 40,40", "5,17 1", "image 312x232, copies 2, paper 1, feed 0", "image 312x232, copies 2, paper 1, feed 0"), frames);
            Bitmap label = BitmapFactory.decodeFile(((LabelDraft) ((List<?>) SPUtil.readObject("SP_LABEL_LOGO")).get(0)).getPrintImg());
            for (boolean[][] dots : labels) {
                assertBlackWhereLabelIsBlack(label, dots);
                assertEquals(CODE, barcode(dots));
            }
        }
    }

    /** A device with the printer's name, made a product and connected as DeviceListActivity does. */
    private static void connect(String name) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        open(MainActivity.class, new Intent());
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        List<String> messages = new ArrayList<>();
        PrinterConnectManager.startConnect(DevicesFactory.create(device, name, ADDRESS), (ok, mac, model, msg) -> messages.add(msg));
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            idle(10);
        }
        assertEquals(name, "[连接成功]", messages.toString());
    }

    private static StickerActivity editor(Intent extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtras(extras)
                .putExtra("name", "Label").putExtra("lable_width", 40).putExtra("lable_height", 30).putExtra("sort_id", "1");
        StickerActivity editor = open(StickerActivity.class, intent);
        idle(100);
        return editor;
    }

    /**
     * Makes the label in the editor: a text, and below it a CODE128 barcode; its print button
     * opens the preview, which is returned.
     */
    private static PrintPreViewActivity preview(Intent extras) throws InterruptedException {
        StickerActivity editor = editor(extras);
        click(editor, R.id.add_text);
        ((EditText) editor.findViewById(R.id.text_edit)).setText("DELI 13");
        click(editor, R.id.add_code);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.barcode_ly).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(5);
        ((EditText) dialog.findViewById(R.id.edit_tv)).setText(CODE);
        click(dialog, R.id.comfirm);
        StickerView canvas = ((NewExSticker) editor.findViewById(R.id.exsticker)).getStickerView();
        List<Sticker> stickers = canvas.getStickers();
        RectF text = stickers.get(0).getMappedBound(), code = stickers.get(1).getMappedBound();
        drag(canvas, code.centerX(), code.centerY(), 0, text.bottom + 10 - code.top);
        return toPreview(editor);
    }

    /** The editor's print button, and the preview it opens. */
    private static PrintPreViewActivity toPreview(StickerActivity editor) throws InterruptedException {
        click(editor, R.id.btn_print);
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            idle(10);
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PrintPreViewActivity.class.getName(), next.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        PrintPreViewActivity preview = open(PrintPreViewActivity.class, next);
        idle(100);
        return preview;
    }

    /** Taps print and runs the services the app starts for it, as the host would, until a message shows. */
    private static void print(PrintPreViewActivity preview) throws Exception {
        click(preview, R.id.print_btn);
        Robolectric.buildIntentService(SaveTempletService.class, started(SaveTempletService.class)).create().startCommand(0, 1);
        Intent job = started(BasePrintIntentService.class);
        @SuppressWarnings("unchecked")
        Class<? extends BasePrintIntentService> service =
                (Class<? extends BasePrintIntentService>) Class.forName(job.getComponent().getClassName());
        ShadowToast.reset();
        Robolectric.buildIntentService(service, job).create().startCommand(0, 1);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(10);
        }
        // the printer takes in the last bytes a moment after the app has written them
        for (int taken = -1; taken != StandInPrinter.received().length; ) {
            taken = StandInPrinter.received().length;
            Thread.sleep(50);
        }
    }

    /** The next service of that kind the app starts (tapping print first). */
    private static Intent started(Class<?> kind) throws ClassNotFoundException {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) {
                idle(10);
            } else if (kind.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The dots of each bitmap whose command begins with head; true is black. */
    private static List<boolean[][]> bitmaps(byte[] all, String head) throws IOException {
        String text = new String(all, StandardCharsets.ISO_8859_1);
        // TSPL: x y bytes height mode (0 prints a dot); CPCL: bytes height x y; ZPL: x y size size bytes
        String[] n = head.replaceAll("\\D+", " ").trim().split(" ");
        boolean tspl = head.startsWith("BITMAP"), zpl = head.startsWith("^");
        int wb = Integer.parseInt(n[tspl ? 2 : zpl ? 4 : 0]);
        int h = tspl ? Integer.parseInt(n[3]) : zpl ? Integer.parseInt(n[2]) / wb : Integer.parseInt(n[1]);
        List<boolean[][]> found = new ArrayList<>();
        for (int at = text.indexOf(head); at >= 0; at = text.indexOf(head, at + 1)) {
            int start = at + head.length();
            byte[] data = Arrays.copyOfRange(all, start, start + wb * h);
            if (tspl && n[4].equals("3")) {
                int comma = text.indexOf(',', start);
                int length = Integer.parseInt(text.substring(start, comma));
                data = new byte[wb * h];
                try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(all, comma + 1, length))) {
                    for (int read = 0; read < data.length; ) {
                        read += in.read(data, read, data.length - read);
                    }
                }
            }
            boolean[][] dots = new boolean[h][wb * 8];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < wb * 8; x++) {
                    dots[y][x] = ((data[y * wb + x / 8] & (0x80 >> (x % 8))) == 0) == tspl;
                }
            }
            found.add(dots);
        }
        return found;
    }

    /** Where the label, scaled to the dots, is clearly black (or white) all around, the dot is too. */
    private static void assertBlackWhereLabelIsBlack(Bitmap label, boolean[][] dots) {
        int h = dots.length, w = dots[0].length, black = 0;
        Bitmap scaled = Bitmap.createScaledBitmap(label, w, h, true);
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int dark = 0, light = 0;
                for (int k = 0; k < 9; k++) {
                    int c = scaled.getPixel(x - 1 + k % 3, y - 1 + k / 3);
                    int grey = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                    dark += grey < 64 ? 1 : 0;
                    light += grey > 191 ? 1 : 0;
                }
                if (dark == 9) {
                    black++;
                    assertTrue("dot at " + x + "," + y, dots[y][x]);
                } else if (light == 9) {
                    assertFalse("dot at " + x + "," + y, dots[y][x]);
                }
            }
        }
        assertTrue("black dots: " + black, black > w * h / 100);
    }

    /** What a barcode reader reads from the dots. */
    private static String barcode(boolean[][] dots) throws Exception {
        int h = dots.length, w = dots[0].length;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = dots[i / w][i % w] ? Color.BLACK : Color.WHITE;
        }
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(100);
    }

    /** Starts the screen as the system would; Host closes it when the test ends. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int step, String value) {
        ((DeiUiStepView) activity.findViewById(step)).getStepEt().setText(value);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        click(activity.getWindow().getDecorView(), id);
    }

    /** A tap; as the app drops a tap on a button tapped less than a second before, the user waits. */
    private static void click(View root, int id) throws InterruptedException {
        Long last = TAPPED.get(id);
        if (last != null) {
            Thread.sleep(Math.max(0, last + 1000 - System.currentTimeMillis()));
        }
        root.findViewById(id).performClick();
        TAPPED.put(id, System.currentTimeMillis());
        idle(100);
    }

    /** Lets the main looper run for the time, while the app's worker threads go on. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
