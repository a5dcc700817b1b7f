/*
 * Logs in through the login screen against a local AppServer and marks a Bluetooth printer as
 * connected, then presses the quit row on MainActivity's "my" tab. It checks that the app goes to
 * LoginNewActivity, that the token, password and user info are cleared from ACache while the
 * account name stays, and that PrinterConnectManager no longer holds a printer.
 */
package com.mideno.deliprint.deliprint.login;

import static com.mideno.deliprint.deliprint.login.Steps.next;
import static com.mideno.deliprint.deliprint.login.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Logging out from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Folder for this class's AppServer; no other test class here uses it, so its server log holds
     * only this class's traffic.
     */
    private static final String SERVER = "target/server-logout";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so Steps.logIn has a server to answer the login.
        System.setProperty("deliprint.server", AppServer.start(new File(SERVER)));
    }

    @Test
    public void loggingOutClearsTheUserAndTheConnectedPrinter() throws Exception {
        // Returns the Intent for MainActivity that the login screen starts.
        Intent toMain = Steps.logIn("13800000000", "Label2024pass");
        String address = "00:11:22:33:44:55";
        // Marks the device connected directly through printerConnectSuccess, without a Bluetooth
        // connection attempt.
        PrinterConnectManager.printerConnectSuccess(DevicesFactory.create(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), "DL-750W", address));
        // Precondition: without it, the final isPrinterConnected check could pass even if logout
        // did nothing.
        assertTrue(PrinterConnectManager.isPrinterConnected());

        View my = Steps.myTab(toMain);
        press(my.findViewById(R.id.quit_ly));
        // The fragment view's context is MainActivity, which starts the login screen.
        Intent toLogin = next((Activity) my.getContext());
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        ACache cache = ACache.get(my.getContext());
        // The token and password are blanked to empty strings, while user_info is removed
        // outright.
        assertEquals("", cache.getAsString("user_token"));
        assertEquals("", cache.getAsString("user_pwd"));
        assertNull(cache.getAsObject("user_info"));
        // The account name survives logout.
        assertEquals("13800000000", cache.getAsString("user_name"));
        assertFalse(PrinterConnectManager.isPrinterConnected());
        assertNull(PrinterConnectManager.getCurrentPrinter());
    }
}
