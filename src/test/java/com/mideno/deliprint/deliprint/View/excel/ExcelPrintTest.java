/*
 * Drives the app's Excel workflow end to end under Robolectric. A local AppServer, started once
 * for the class, handles the login and the file calls, and StandInPrinter records the bytes each
 * printed label produces. Both tests share the same helpers: open records each screen's controller
 * so closeScreens can destroy it, and next and until poll the main looper because the app answers
 * asynchronously. tap and confirm idle the looper around a click so pending posts run. Started
 * services are not run on their own, so runService builds and runs each one in turn.
 */
package com.mideno.deliprint.deliprint.View.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.AddLableActivity;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.server.AppServer;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import flying.exsticker.NewExSticker;
import flying.sticker.TextSticker;
import standin.StandInPrinter;

/**
 * An Excel file handed to the app is uploaded to the server stand-in, its columns are bound
 * (one as text with its name, one as QR code), the editor fills them row by row, the preview pages
 * through the rows and the print sends one label per row to the printer stand-in; then the file is
 * deleted. And the cases the code refuses.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ExcelPrintTest {

    /**
     * The .xlsx MIME type put on the ACTION_VIEW intents, so that the manifest resolves them to
     * ExcelActivity; refusedCases hands its CSV over under the older Excel type instead.
     */
    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the screens built through open, in opening order. JUnit makes a new instance
     * per test, so each test only tears down its own screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before both tests; the value AppServer.start returns goes into the
        // deliprint.server system property, and the server keeps its files under a directory named
        // after this class.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-ExcelPrintTest")));
    }

    /** Editors of earlier test classes are never destroyed: no editor is open here. */
    @Before
    public void noEditor() {
        // A static flag, so a value left by an earlier test would survive here; cleared, it makes
        // the bind screen ask for a new label, which the first test relies on.
        MyApplication.mStickerInit = false;
    }

    /** The screens end, so they leave the app's EventBus to the next test. */
    @After
    public void closeScreens() {
        // pause, stop and destroy follow the lifecycle order that ActivityController requires.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    @Test
    public void threeRowsUploadedBoundPreviewedAndPrintedAsThreeLabels() throws Exception {
        // Runs first, so the screens that call the server find the user that login stores.
        login();
        // A header row plus three data rows: the header cells become the column names and each
        // data row becomes one label.
        File xlsx = sheet("goods.xlsx", new String[][]{{"name", "code"}, {"apple", "A1"}, {"pear", "B22"}, {"plum", "C333"}});
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(xlsx), XLSX);
        // Checks the manifest's intent filter before the activity is built directly from the same
        // intent.
        assertEquals(ExcelActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // Building the screen from the view intent starts the upload; the one uploaded file then
        // shows up in the list.
        ExcelActivity excel = open(ExcelActivity.class, view);
        RecyclerView files = excel.findViewById(R.id.recycle_view);
        until(() -> files.getAdapter().getItemCount() == 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("goods.xlsx", ((TextView) files.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // A tap on the row starts ExcelBindActivity, which next then takes from the shadow's queue
        // of started activities.
        files.getChildAt(0).performClick();

        ExcelBindActivity bind = open(ExcelBindActivity.class, next(excel));
        RecyclerView columns = bind.findViewById(R.id.recycle_view);
        until(() -> columns.getAdapter().getItemCount() == 2);
        // The extra idle lets the RecyclerView lay out its rows, so that getChildAt(1) is not
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second column is edited; the first keeps its default type, which the first type
        // assert expects.
        columns.getChildAt(1).findViewById(R.id.edit).performClick();
        // The edit button opens the options in a PopupWindow. Its content view is reused for all
        // three taps, with each tap changing the list's rows.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView options = pop.getContentView().findViewById(R.id.recycle_view);
        tap(options, 1);    // the column "code"
        tap(options, 2);    // 生成二维码
        tap(options, 0);    // QRcode
        pop.getContentView().findViewById(R.id.comfirm).performClick();
        // Lets the adapter redraw each row's type text after the popup is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("生成文本", ((TextView) columns.getChildAt(0).findViewById(R.id.type)).getText().toString());
        assertEquals("生成二维码", ((TextView) columns.getChildAt(1).findViewById(R.id.type)).getText().toString());
        ((Switch) bind.findViewById(R.id.switch_listname)).setChecked(true);
        // no editor is open: the app offers to create a label first
        bind.findViewById(R.id.btn_input).performClick();
        // Idling shows the dialog, so that getLatestDialog returns it before its positive button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The positive button leads to AddLableActivity.
        AddLableActivity add = open(AddLableActivity.class, next(bind));
        // an Excel label has a single column only
        assertEquals(1, ((Spinner) add.findViewById(R.id.pagerline_spinner)).getAdapter().getCount());
        ((ViewGroup) add.findViewById(R.id.scene_tag_flow_layout)).getChildAt(0).performClick();
        // The first scene tag is picked before the add button starts the editor.
        add.findViewById(R.id.btn_add).performClick();

        StickerActivity editor = open(StickerActivity.class, next(add));
        NewExSticker canvas = editor.findViewById(R.id.exsticker);
        // One sticker per bound column, text first and QR code second. They can arrive after
        // setup, hence the wait.
        until(() -> canvas.getStickers().size() == 2);
        // The title counts the current row over the data rows: three rows give 1/3.
        assertEquals("标签编辑(1/3)", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        // With switch_listname on, the text sticker shows the header name, a colon and the cell.
        // Each sticker keeps every row in getExcel_data, and only the text column carries the
        // prefix; the QR column holds the bare codes.
        assertEquals("name:apple", ((TextSticker) canvas.getStickers().get(0)).getText());
        assertArrayEquals(new String[]{"name:apple", "name:pear", "name:plum"}, canvas.getStickers().get(0).getExcel_data());
        assertArrayEquals(new String[]{"A1", "B22", "C333"}, canvas.getStickers().get(1).getExcel_data());

        editor.findViewById(R.id.ly_excel_preview).performClick();
        // The preview lists one page per data row.
        ExcelPreActivity pre = open(ExcelPreActivity.class, next(editor));
        RecyclerView pages = pre.findViewById(R.id.recycle_view);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals("第3张", ((TextView) pages.getChildAt(2).findViewById(R.id.name)).getText().toString());
        // Paging in the preview leaves the editor's canvas on the first row.
        assertEquals("name:apple", ((TextSticker) canvas.getStickers().get(0)).getText());

        // the phone has a notification sound, which the print plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo());
        // Connects before the print, so the print screen finds a connected printer.
        connect("DL-888B", "00:11:22:33:44:88");
        editor.findViewById(R.id.btn_print).performClick();
        PrintPreViewActivity print = open(PrintPreViewActivity.class, next(editor));
        // A second of looper time lets the print screen finish its setup before the button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drops anything the connection already wrote, so received holds label output only.
        StandInPrinter.clear();
        print.findViewById(R.id.print_btn).performClick();
        // the host runs each service the app starts: per row the label's render, then the printer's job
        List<String> labels = new ArrayList<>();
        // For each row, two services are run in the order they start: first the render, then the
        // printer job. Each job is taken as complete once its bytes contain PRINT 1,1.
        for (int row = 0; row < 3; row++) {
            runService();
            runService();
            until(() -> received().contains("PRINT 1,1"));
            labels.add(received());
            // Cleared between rows, so that each captured string is exactly one label.
            StandInPrinter.clear();
        }
        // No fourth service was started, so exactly three labels were printed.
        assertNull(shadowOf(app).getNextStartedService());
        for (String label : labels) {
            // Every label starts with the same gap and size header and carries a bitmap.
            assertTrue(label, label.startsWith("GAP 1 mm,0 mm\r\nSIZE 20 mm,15 mm\r\n") && label.contains("BITMAP 0,0,"));
        }
        // The labels differ pairwise, so each row was rendered with its own content.
        assertNotEquals(labels.get(0), labels.get(1));
        assertNotEquals(labels.get(1), labels.get(2));
        assertNotEquals(labels.get(0), labels.get(2));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // back in the file list: the help, a delete with no file picked, then the file deleted
        excel.findViewById(R.id.ly_help).performClick();
        // The help control opens ExcelHelpActivity.
        assertEquals(ExcelHelpActivity.class.getName(), next(excel).getComponent().getClassName());
        // Manage mode comes first, so the delete button acts on selected rows.
        excel.findViewById(R.id.btn_manage).performClick();
        excel.findViewById(R.id.btn_delete).performClick();
        confirm();
        // With nothing selected, the confirmed delete only shows this toast.
        assertEquals("请选择删除的条目", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // In manage mode, a tap on the row selects it for the delete.
        files.getChildAt(0).performClick();
        excel.findViewById(R.id.btn_delete).performClick();
        confirm();
        // The list empties once the delete has been carried out.
        until(() -> files.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files.getAdapter().getItemCount());
    }

    @Test
    public void refusedCases() throws Exception {
        login();
        // a file of another type, even one handed over as Excel, is not uploaded: the list only reloads
        File csv = new File(app.getCacheDir(), "goods.csv");
        // Plain CSV text, whatever MIME type the intent claims.
        Files.write(csv.toPath(), "name,code\napple,A1\n".getBytes(StandardCharsets.UTF_8));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(csv), "application/vnd.ms-excel");
        // The older Excel type also resolves to ExcelActivity, so the refusal happens inside the
        // screen.
        assertEquals(ExcelActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Resets the toast count, so the count below only covers this screen.
        ShadowToast.reset();
        ExcelActivity excel = open(ExcelActivity.class, view);
        // Two seconds of looper time give an upload the chance to happen; none does, and the list
        // stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, ((RecyclerView) excel.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        // the editor opens the file list for a single-column label and refuses it for a two-column one
        StickerActivity single = open(StickerActivity.class, label(null));
        single.findViewById(R.id.excel_ly).performClick();
        assertEquals(ExcelActivity.class.getName(), next(single).getComponent().getClassName());
        // A config for two columns, which the editor turns down for Excel.
        StickerActivity twoColumns = open(StickerActivity.class, label(new MultiColumnPrintConfig(2, 90, 2f, 2f, 40)));
        // the editor drops a second tap on the same control within a second (of the clock)
        Thread.sleep(1000);
        twoColumns.findViewById(R.id.excel_ly).performClick();
        assertEquals("多列打印不支持Excel打印", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertNull(shadowOf(twoColumns).getNextStartedActivity());
        // EAN-8 takes a column of 7 digits, as the sheet's cells come with their quotes, and refuses one of 6
        File xlsx = sheet("codes.xlsx", new String[][]{{"seven", "six"}, {"4711005", "471100"}});
        excel = open(ExcelActivity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(xlsx), XLSX));
        RecyclerView files = excel.findViewById(R.id.recycle_view);
        until(() -> files.getAdapter().getItemCount() == 1);
        files.getChildAt(0).performClick();
        ExcelBindActivity bind = open(ExcelBindActivity.class, next(excel));
        RecyclerView columns = bind.findViewById(R.id.recycle_view);
        until(() -> columns.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int column = 0; column < 2; column++) {
            columns.getChildAt(column).findViewById(R.id.edit).performClick();
            RecyclerView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
            // Picks the column matching the loop index, then the barcode type.
            tap(options, column);
            tap(options, 1);    // 生成条码
            // Reset right before the EAN8 tap, so a null latest toast means that tap showed none.
            ShadowToast.reset();
            tap(options, 0);    // EAN8
            TextView ean8 = options.getChildAt(0).findViewById(R.id.name);
            assertEquals(column == 0 ? null : "内容需要7位数字", ShadowToast.getTextOfLatestToast());
            // The EAN8 option takes this colour only for the seven-digit column.
            assertEquals(column == 0, ean8.getCurrentTextColor() == Color.parseColor("#53BFBE"));
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.comfirm).performClick();
        }
        // Empties the AppServer's files list, which nothing in this test clears through the
        // screens.
        AppServer.data().getJSONArray("files").clear();
    }

    /** The editor's intent as AddLableActivity makes it for a 40 x 30 label. */
    private Intent label(MultiColumnPrintConfig columns) {
        // The keys are spelled as the editor reads them. The multi-column config goes in only when
        // one is given.
        Intent intent = new Intent(app, StickerActivity.class).putExtra("name", "label").putExtra("lable_width", 40)
                .putExtra("lable_height", 30).putExtra("sort_id", "1").putExtra("paper_type", PaperType.SERIAL_PAPER.getCode());
        return columns == null ? intent : intent.putExtra("multiColumnsPrintConfig", columns);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the view visible, so lookups and clicks
        // work.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The activity the screen started, waiting for it a while. */
    private static Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes the queue, so each call returns the next started screen.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // until returns quietly on a timeout, so this assert names the screen that started
        // nothing.
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", started[0]);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private void runService() throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("no service started", started[0]);
        Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(started[0].getComponent().getClassName());
        Robolectric.buildIntentService(service, started[0]).create().startCommand(0, 1);
    }

    private static String received() {
        // ISO-8859-1 maps each byte to one char, so bitmap bytes survive and the text commands
        // compare as written.
        return new String(StandInPrinter.received(), StandardCharsets.ISO_8859_1);
    }

    private static void confirm() {
        // Idles to show the dialog, clicks its positive button, then idles again to run what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles first, so rows changed by an earlier tap are laid out before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 300 rounds, each advancing 50 ms of looper time and sleeping 10 ms of real time; that
     * is at most 15 s of looper time. It returns without failing, so callers assert afterwards.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Signs the demo user in on the server stand-in and keeps it as the app does. */
    private void login() throws Exception {
        // A bare activity hosts the loading dialog that postWithLoding takes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("account", "13800000000");
        params.put("password", "Label2024pass");
        String[] data = new String[1];
        // The callback stores the response data, and the wait below ends once it arrives.
        MidenoService.postWithLoding(activity, ParamUtil.requestParams(params), ServiceInterface.Login, (ok, msg, d) -> data[0] = d);
        until(() -> data[0] != null);
        UserBO user = JSON.parseObject(data[0], UserBO.class);
        // The user is stored both in ACache under user_info and in UserManager.
        ACache.get(app).put("user_info", user);
        UserManager.setUser(user);
    }

    /** An .xlsx file of the given rows, written with POI. */
    private File sheet(String name, String[][] rows) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The workbook and the stream both close when the block ends, after the write.
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                // Every cell is written as a string, so digits such as 4711005 become text cells.
                for (int c = 0; c < rows[r].length; c++) row.createCell(c).setCellValue(rows[r][c]);
            }
            book.write(out);
        }
        return file;
    }

    /** A printer of the given name and address, connected as DeviceListActivity connects it. */
    private void connect(String name, String address) throws InterruptedException {
        // The permissions are granted before the adapter is used and the connection starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The remote device gets the given name before the connect call uses it.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The result callback is ignored; the wait and the assert below check the connection
        // instead.
        PrinterConnectManager.startConnect(DevicesFactory.create(device, name, address), (ok, mac, model, msg) -> { });
        until(PrinterConnectManager::isPrinterConnected);
        assertTrue(PrinterConnectManager.isPrinterConnected());
    }
}
