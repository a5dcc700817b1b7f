/*
 * Drives MainActivity's home tab against AppServer, with data kept under target/server-home. Each
 * test builds home() for a signed-in user with Bluetooth on. connect() links a shadowed Bluetooth
 * device through PrinterConnectManager and idles until it reports connected. idle() advances the
 * main looper and sleeps briefly so the server's and the connection's threads can answer. Printer
 * and user state is static, so it is cleared after each test.
 */
package com.mideno.deliprint.deliprint.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.View.device.UnlinkDialogActivity;
import com.mideno.deliprint.deliprint.View.fragment.HomeFragment;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.server.AppServer;
import com.youth.banner.Banner;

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

/**
 * The home tab shows the server's banner, switches between the saved and history tabs, shows the
 * connected printer and its status, and opens the unlink notice when Bluetooth goes off or the printer
 * drops.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The model name set on the shadowed device, which the card must show once connected.
     */
    private static final String PRINTER = "DL-885AW";
    private static final String ADDRESS = "00:11:22:33:44:85";

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // The app reads the server's address from the deliprint.server property.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-home")));
    }

    @After
    public void forget() {
        // PrinterConnectManager and UserManager keep static state beyond the activity, so each
        // test starts with no printer and no user.
        PrinterConnectManager.disConnectCurrentPrinter();
        PrinterConnectManager.disConnect();
        UserManager.setUser(null);
    }

    @Test
    public void homeShowsBannerTabsAndThePrinterAndNoticesItsLoss() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        TextView name = main.findViewById(R.id.device_name);
        TextView status = main.findViewById(R.id.device_status_name);
        // Before any printer connects, the card shows its default name and the not-connected
        // status text.
        assertEquals("得力标签打印机", name.getText().toString());
        assertEquals("状态：尚未连接", status.getText().toString());

        // the banner from the server stand-in
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pages arrive from the server on another thread. Up to 100 rounds of 100 ms
        // of looper time wait for the adapter.
        for (int i = 0; i < 100 && pages.getAdapter() == null; i++) {
            idle(100);
        }
        assertEquals(2, pages.getAdapter().getCount());

        // saved and history tabs
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // HomeFragment keeps its saved list under this tag in its child manager. Clicking history
        // hides it, and clicking save shows it again.
        Fragment saved = home.getChildFragmentManager().findFragmentByTag("fragment_flag_oneself");
        assertNotNull(saved);
        main.findViewById(R.id.ly_history).performClick();
        idle(10);
        assertTrue(saved.isHidden());
        main.findViewById(R.id.ly_save).performClick();
        idle(10);
        assertFalse(saved.isHidden());

        // a printer connected shows on the card once home is back, with the status it reports
        BluetoothDevice device = connect();
        // The card is checked after a pause and resume, as when home comes back to the front. The
        // 1500 ms of looper time let the printer's status arrive.
        controller.pause().resume();
        idle(1500);
        assertEquals(PRINTER, name.getText().toString());
        assertEquals("已连接", status.getText().toString());

        // the printer drops
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle(10);
        // The disconnect broadcast must start UnlinkDialogActivity from main and clear the current
        // printer.
        Intent unlink = shadowOf(main).getNextStartedActivity();
        assertEquals(UnlinkDialogActivity.class.getName(), unlink.getComponent().getClassName());
        assertNull(PrinterConnectManager.getCurrentPrinter());
    }

    @Test
    public void bluetoothOffOpensTheUnlinkNotice() throws Exception {
        ActivityController<MainActivity> controller = home();
        connect();
        // The shadow adapter is turned off before the broadcast, so any query of the adapter
        // agrees with the state sent.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(10);
        Intent unlink = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UnlinkDialogActivity.class.getName(), unlink.getComponent().getClassName());
        assertNull(PrinterConnectManager.getCurrentPrinter());
        // After the loss, coming back to the front shows the not-connected status again.
        controller.pause().resume();
        assertEquals("状态：尚未连接", ((TextView) controller.get().findViewById(R.id.device_status_name)).getText().toString());
    }

    /** MainActivity for a signed-in user, with Bluetooth on. */
    private ActivityController<MainActivity> home() {
        // Both Bluetooth permissions are granted so the app's runtime permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        UserBO user = new UserBO();
        user.setId("1");
        user.setAccount("13800000000");
        user.setSessid("home");
        // The server maps session home to user 1, so requests carrying this sessid are accepted.
        // The same user goes into the cache under user_info and into UserManager before
        // MainActivity is built.
        AppServer.data().getJSONObject("sessions").put("home", "1");
        ACache.get(app).put("user_info", user);
        UserManager.setUser(user);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Connects the printer stand-in as the device list does. */
    private BluetoothDevice connect() throws InterruptedException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(PRINTER);
        BaseDevicesProduct product = DevicesFactory.create(device, PRINTER, ADDRESS);
        PrinterConnectManager.startConnect(product, null);
        // Up to 300 rounds, each 10 ms of looper time plus 10 ms of sleep, before the assertion.
        for (int i = 0; i < 300 && !PrinterConnectManager.isPrinterConnected(); i++) {
            idle(10);
        }
        assertTrue(PrinterConnectManager.isPrinterConnected());
        return device;
    }

    private static void idle(long millis) throws InterruptedException {
        // Runs the tasks due within millis of looper time, then sleeps 10 ms of real time so
        // background threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }
}
