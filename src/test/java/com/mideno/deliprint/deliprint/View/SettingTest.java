/*
 * Drives the settings screen under Robolectric against an AppServer started for this class, and
 * against StandInPrinter reached through PrinterConnectManager. Each test grants the Bluetooth
 * permissions, switches the shadow adapter on, and either stays unconnected or connects. It then
 * checks the settings labels, the status screen opened from them and, in the second test, the home
 * card. Printer status, connection and user are static and outlive a test, so the teardown resets
 * all three. Waiting is done by polling: idle advances the main looper and also sleeps in real
 * time, and await fails only after its rounds run out.
 */
package com.mideno.deliprint.deliprint.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.View.customerService.RuleActivity;
import com.mideno.deliprint.deliprint.View.device.PrintStatusActivity;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.server.AppServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import standin.StandInPrinter;

/**
 * The settings screen, from the "my" tab, shows the connection and the printer's status, keeps
 * the print-sound switch, opens the printer status (cover, paper, temperature, also with the cover
 * open) and the manual from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * This name goes both to the shadow device and to DevicesFactory.create, and the connected
     * settings label must show it back. The address must be a well-formed MAC string, because
     * BluetoothAdapter.getRemoteDevice rejects any other.
     */
    private static final String PRINTER = "DL-885AW";
    private static final String ADDRESS = "00:11:22:33:44:85";

    /**
     * Robolectric's application for the running test, used to grant runtime permissions and as the
     * context for ACache.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class, before any test builds an activity. Its data directory under target
     * is apart from the servers of the other test classes.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-setting")));
    }

    /**
     * StandInPrinter's status, the printer connection and the signed-in user are all static.
     * Without this reset, a cover-open status or a live connection from one test would carry into
     * the next.
     */
    @After
    public void forget() {
        StandInPrinter.setStatus(0x00);
        PrinterConnectManager.disConnectCurrentPrinter();
        PrinterConnectManager.disConnect();
        UserManager.setUser(null);
    }

    @Test
    public void settingsShowThePrinterItsStatusTheSoundSwitchAndTheManual() throws Exception {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions from API 31 on. The adapter
        // is also switched on, so the screens find Bluetooth enabled.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Signs in without a login screen. The user is stored in ACache under user_info, and the
        // server's sessions table maps the session "setting" to "1", the same id given to the user
        // here.
        UserBO user = new UserBO();
        user.setId("1");
        user.setAccount("13800000000");
        user.setSessid("setting");
        AppServer.data().getJSONObject("sessions").put("setting", "1");
        ACache.get(app).put("user_info", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Robolectric only records the started intent, so the test builds SettingActivity from it.
        // The intent is kept so that a second instance can be built from it later.
        main.findViewById(R.id.setting_ly).performClick();
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup();
        TextView connection = setting.get().findViewById(R.id.tv_dev_status);
        TextView status = setting.get().findViewById(R.id.tv_print_status);
        // The status label is filled in asynchronously, so it is awaited. Once it reads 未连接, the
        // connection label is asserted directly.
        await(status, "未连接");
        assertEquals("未连接", connection.getText().toString());
        String[] notConnected = statusScreen(setting.get());
        assertEquals("未连接", notConnected[0]);

        // the print sound, on by default, is kept off once switched off
        Switch sound = setting.get().findViewById(R.id.volume_sw);
        // A second SettingActivity built from the same intent reads the switch as off. The choice
        // is therefore kept outside the activity that changed it.
        assertTrue(sound.isChecked());
        sound.performClick();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.volume_sw)).isChecked());

        // with the stand-in connected: its name, and a ready printer
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(PRINTER);
        // The loop ends early once the printer is connected, or after 300 rounds. It does not fail
        // by itself; the await below fails if the connection never came.
        PrinterConnectManager.startConnect(DevicesFactory.create(device, PRINTER, ADDRESS), null);
        for (int i = 0; i < 300 && !PrinterConnectManager.isPrinterConnected(); i++) {
            idle(10);
        }
        // Pausing and resuming is what the test uses to make the screen read the newly connected
        // printer.
        setting.pause().resume();
        await(status, "正常");
        assertEquals(PRINTER, connection.getText().toString());
        String[] ready = statusScreen(setting.get());
        // The order is the one statusScreen returns: summary, cover, paper, temperature. Here that
        // reads normal, cover closed, paper normal, normal temperature.
        assertEquals("正常 合盖 正常 常温", String.join(" ", ready));

        // the printer reports its cover open
        StandInPrinter.setStatus(0x01);
        // Only the summary and the cover field change, to 异常 and 开盖; paper and temperature read as
        // before.
        setting.pause().resume();
        await(status, "开盖：异常");
        String[] open = statusScreen(setting.get());
        assertEquals("异常 开盖 正常 常温", String.join(" ", open));

        // the manual from the server
        setting.get().findViewById(R.id.introduction_ly).performClick();
        Intent toRule = shadowOf(setting.get()).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), toRule.getComponent().getClassName());
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, toRule).setup().get();
        WebView page = rule.findViewById(R.id.view_content);
        // The manual text arrives from the server, so the WebView is polled for up to 100 rounds
        // of 20 ms. Its loaded data is then checked to contain the config's operation_manual.
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadData() == null; i++) {
            idle(20);
        }
        String manual = AppServer.data().getJSONObject("config").getString("operation_manual");
        assertTrue(shadowOf(page).getLastLoadData().data.contains(manual));
    }

    /** A QiRui printer (DL-770DW) ready, then with its cover open, on the home card, in the settings and on the status screen. */
    @Test
    public void qiRuiPrinterShowsReadyThenCoverOpen() throws Exception {
        // In this test the printer connects before any screen exists and no user is signed in.
        // SettingActivity is built without an intent.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("DL-770DW");
        PrinterConnectManager.startConnect(DevicesFactory.create(device, "DL-770DW", ADDRESS), null);
        for (int i = 0; i < 300 && !PrinterConnectManager.isPrinterConnected(); i++) {
            idle(10);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView card = home.get().findViewById(R.id.device_status_name);
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        TextView status = setting.get().findViewById(R.id.tv_print_status);
        await(status, "正常");
        assertEquals("正常 合盖 正常 常温", String.join(" ", statusScreen(setting.get())));
        // The home card also needs a pause and resume before it shows the connection. Its ready
        // text is 状态：已连接 and its cover-open text is 开盖：异常.
        home.pause().resume();
        await(card, "状态：已连接");

        StandInPrinter.setStatus(0x01);
        setting.pause().resume();
        await(status, "开盖：异常");
        assertEquals("异常 开盖 正常 常温", String.join(" ", statusScreen(setting.get())));
        home.pause().resume();
        await(card, "开盖：异常");
    }

    /** Opens the printer status from the settings: summary, cover, paper and temperature as they show. */
    private String[] statusScreen(Activity setting) throws InterruptedException {
        Thread.sleep(1000); // the click guard lets one tap a second through
        // getNextStartedActivity takes the intent off the queue, so each call of this helper sees
        // only the intent of its own tap.
        setting.findViewById(R.id.device_status_ly).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrintStatusActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PrintStatusActivity> screen = Robolectric.buildActivity(PrintStatusActivity.class, intent).setup();
        TextView summary = screen.get().findViewById(R.id.tv_print_status);
        // Waits only until the summary has some text; the other three labels are read once it
        // does.
        for (int i = 0; i < 300 && summary.getText().length() == 0; i++) {
            idle(10);
        }
        String[] shown = {summary.getText().toString(), text(screen.get(), R.id.status_open),
                text(screen.get(), R.id.status_pager), text(screen.get(), R.id.status_hot)};
        // Each call takes its own status screen down, so repeated calls in one test do not leave
        // several screens alive.
        screen.pause().stop().destroy();
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 300 rounds; the closing assert then reports the last text seen if the wanted
     * one never came.
     */
    private static void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 300 && !text.equals(view.getText().toString()); i++) {
            idle(10);
        }
        assertEquals(text, view.getText().toString());
    }

    /**
     * idleFor runs the main-looper tasks due within that much looper time. The real sleep gives
     * background threads time that looper time does not. With 300 rounds, one wait therefore lasts
     * at least 3 s of real time.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }
}
