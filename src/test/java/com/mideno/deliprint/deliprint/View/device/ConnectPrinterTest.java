/*
 * Drives the device screens under Robolectric against a local AppServer that is started once for
 * the class and whose address goes into the deliprint.server system property. Each test begins
 * with all five Bluetooth and location permissions granted, the shadow adapter enabled and a user
 * cached as user_info whose session id the server maps to user 1. The main test goes from home to
 * the device list, sends discovery broadcasts, connects, reopens the list to rename and then
 * disconnect, and it reuses the first list intent throughout. The other two tests cover Bluetooth
 * off and denied permissions, and the printer connection and user are cleared after every test.
 */
package com.mideno.deliprint.deliprint.View.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;

/**
 * From home's "my device", the device list finds the printer stand-in by Bluetooth discovery (and
 * leaves out a device no printer type matches), a tap connects it, the device is remembered and
 * registered with the server; it is renamed in the device detail and disconnected from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectPrinterTest {

    private static final String PRINTER = "DL-885AW";
    private static final String ADDRESS = "00:11:22:33:44:85";

    /**
     * Robolectric's application for this test; permissions, broadcasts and shared preferences all
     * go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test builds an activity, so every screen in the class sees the same
        // server, which keeps its files under target/server-connect.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-connect")));
    }

    @Before
    public void signedInWithBluetooth() {
        // The third test denies exactly this set, so the two cases differ only in these grants.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        UserBO user = new UserBO();
        user.setId("1");
        user.setAccount("13800000000");
        user.setSessid("connect");
        // The sessions map ties the session id "connect" to user id "1", so the device the app
        // registers must carry user_id "1", as checked after connecting.
        AppServer.data().getJSONObject("sessions").put("connect", "1");
        ACache.get(app).put("user_info", user);
    }

    @After
    public void forget() {
        // The printer connection and the user are static state, so without this a connection from
        // one test would still be live in the next.
        PrinterConnectManager.disConnectCurrentPrinter();
        PrinterConnectManager.disConnect();
        UserManager.setUser(null);
    }

    @Test
    public void findConnectRenameAndDisconnect() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.btn_mydevice).performClick();
        Intent toList = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<DeviceListActivity> listScreen = Robolectric.buildActivity(DeviceListActivity.class, toList).setup();
        DeviceListActivity list = listScreen.get();
        assertTrue(adapter.isDiscovering());

        // discovery finds the stand-in and a device that is no printer of a supported type
        found(ADDRESS, PRINTER);
        // Both devices get the same imaging class through found(), so the single row that follows
        // shows the list filters on the name.
        found("00:11:22:33:44:99", "Speaker 2");
        ListView nearby = list.findViewById(R.id.other_device_list);
        assertEquals(1, nearby.getAdapter().getCount());
        // getView with a null convertView inflates a new row, so the row can be read without a
        // layout pass.
        TextView row = (TextView) nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.name);
        assertEquals(PRINTER, row.getText().toString());

        nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.item_ly).performClick();
        // Connecting is asynchronous: up to 300 rounds of 10 ms of looper time, stopping as soon
        // as the list finishes itself after a successful connect.
        for (int i = 0; i < 300 && !list.isFinishing(); i++) {
            idle(10);
        }
        assertTrue(PrinterConnectManager.isPrinterConnected());
        assertEquals(ADDRESS, PrinterConnectManager.getCurrentPrinter().getAddress());
        assertTrue(list.isFinishing());
        // The remembered device is stored as text under device_name in SPUtil, and that text has
        // to include the address.
        assertTrue(String.valueOf(SPUtil.get(app, "device_name", "")).contains(ADDRESS));
        JSONObject registered = null;
        // Registration reaches the server later, so this polls up to 100 times; if the device
        // never shows up, registered stays null and the user_id check throws.
        for (int i = 0; i < 100 && registered == null; i++) {
            idle(20);
            registered = AppServer.data().getJSONArray("devices").stream().map(o -> (JSONObject) o)
                    .filter(d -> ADDRESS.equals(d.getString("device_code"))).findFirst().orElse(null);
        }
        assertEquals("1", registered.getString("user_id"));
        // The first list is torn down before a new one is built from the same intent, so the
        // second list has to load the remembered device from storage.
        listScreen.pause().stop().destroy();

        // rename it: the device list in edit mode opens the detail
        listScreen = Robolectric.buildActivity(DeviceListActivity.class, toList).setup();
        list = listScreen.get();
        ListView mine = list.findViewById(R.id.my_device_list);
        assertEquals(1, mine.getAdapter().getCount());
        list.findViewById(R.id.edit).performClick();
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.item_ly).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, toDetail).setup().get();
        assertEquals(PRINTER, ((EditText) detail.findViewById(R.id.edit_tv)).getText().toString());
        ((EditText) detail.findViewById(R.id.edit_tv)).setText(" 仓库打印机 ");
        detail.findViewById(R.id.save).performClick();
        assertTrue(detail.isFinishing());
        // Pause and resume make home read the device name again, and the new name only shows up
        // there after that.
        home.pause().resume();
        assertEquals("仓库打印机", ((TextView) home.get().findViewById(R.id.device_name)).getText().toString());

        // a tap on the connected device disconnects it
        listScreen.pause().resume();
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.item_ly).performClick();
        assertFalse(PrinterConnectManager.isPrinterConnected());
        Intent unlink = shadowOf(list).getNextStartedActivity();
        assertEquals(UnlinkDialogActivity.class.getName(), unlink.getComponent().getClassName());
    }

    @Test
    public void bluetoothOffIsToldOnTheDeviceList() {
        // Overrides the enabled state set before each test, so the list opens with Bluetooth off.
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildActivity(DeviceListActivity.class).setup();
        assertEquals("请打开手机蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchToggleWithoutPermissionKeepsTheList() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // the user dismisses the permission dialog and taps the search toggle
        list.findViewById(R.id.search_status_ly).performClick();
        assertFalse(list.isFinishing());
        assertFalse(adapter.isDiscovering());
    }

    /** A device the system reports found during discovery, of the imaging class as printers are. */
    private void found(String address, String name) throws InterruptedException {
        // getRemoteDevice gives the device object for the address, and the shadow then sets the
        // name and class the list reads.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // BluetoothClass is built by reflection from the int class value, because the test needs a
        // device of the imaging major class.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        // The ACTION_FOUND broadcast carries the device as EXTRA_DEVICE, and the idle that follows
        // lets the list's receiver handle it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle(10);
    }

    /**
     * Advances the main looper by fake time and then sleeps for real time, so work on background
     * threads, such as connecting and server calls, can move on between checks.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }
}
