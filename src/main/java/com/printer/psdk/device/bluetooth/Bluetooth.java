/*
 * A single process-wide instance owns the Bluetooth adapter, discovery and the registry of
 * connections keyed by device address. initialize must run first: it stores the Context, gets the
 * adapter and registers one receiver for adapter state, discovery start and finish, found devices
 * and bond changes. startDiscovery checks that the adapter is on, that location is enabled and
 * that the needed permissions are granted, and reports the first failure to the discovery listener
 * with a numeric code. The receiver keeps isDiscovering up to date and passes events on to the
 * listeners. The createConnection methods release any earlier connection for the same address
 * before storing the new one.
 */
package com.printer.psdk.device.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.printer.psdk.device.bluetooth.ble.ConnectionImplBle;
import com.printer.psdk.device.bluetooth.classic.ConnectionImplClassic;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class Bluetooth {
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully constructed
     * instance across threads.
     */
    private static volatile Bluetooth instance;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private BluetoothStateListen bluetoothStateListen;
    private DiscoveryListen discoveryListen;
    private BroadcastReceiver broadcastReceiver;
    private boolean isInitialized;
    private boolean isDiscovering;
    /**
     * Holds at most one connection per device MAC address. It is a concurrent map because the
     * receiver iterates it while callers may be replacing entries.
     */
    private final Map<String, Connection> connectionMap = new ConcurrentHashMap<>();

    public static Bluetooth getInstance() {
        if (instance == null) {
            synchronized (Bluetooth.class) {
                if (instance == null) {
                    instance = new Bluetooth();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        // isInitialized is only ever set to true, so once initialize has succeeded this stays true
        // for the life of the process.
        return isInitialized && context != null && instance != null;
    }

    /**
     * Synchronized, together with the early return, so concurrent or repeated calls register the
     * receiver only once.
     */
    public synchronized void initialize(Context context) {
        if (isInitialized()) {
            return;
        }
        this.context = context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, and isEnabledBluetooth then
        // reports false.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (broadcastReceiver == null) {
            broadcastReceiver = new BlueBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
        isInitialized = true;
    }

    public boolean isEnabledBluetooth() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    public void setDiscoveryListener(DiscoveryListen listen) {
        this.discoveryListen = listen;
    }

    public void setBluetoothStateListener(BluetoothStateListen listen) {
        bluetoothStateListen = listen;
    }

    private boolean isEnabledLocation(Context ctx) {
        // From API 28, LocationManager answers directly. Older versions read the LOCATION_MODE
        // secure setting, and a missing setting counts as location off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isLocationEnabled();
        } else {
            try {
                return Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
        }
    }

    private boolean hasLocationPermission(Context ctx) {
        // Uses the app's target SDK rather than the device SDK: apps targeting 29 or higher need
        // only fine location, while lower targets need both fine and coarse.
        if (ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            return hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private boolean hasScanPermission(Context ctx) {
        // BLUETOOTH_SCAN exists only from API 31, so below that it counts as granted. The same
        // holds for BLUETOOTH_CONNECT.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || hasPermission(ctx, Manifest.permission.BLUETOOTH_SCAN);
    }


    public boolean hasConnectPermission(Context ctx) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || hasPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean hasPermission(Context ctx, String permission) {
        // Below API 23, permissions are granted at install time, so the check always passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void startDiscovery() {
        // Returns silently, without calling any listener, if a scan is already running or the
        // adapter is off or missing. Every error path after this calls discoveryListen directly,
        // so a listener must be set first.
        if (isDiscovering || !isEnabledBluetooth()) {
            return;
        }
        // The checks run in a fixed order: location service (code 1), location permission (0),
        // scan permission (3) and connect permission (4). Only the first failure is reported.
        if (!isEnabledLocation(context)) {
            discoveryListen.onDiscoveryError(1, "Unable to scan for Bluetooth devices, the phone's location service is not turned on.");
            return;
        }
        if (!hasLocationPermission(context)) {
            discoveryListen.onDiscoveryError(0, "Unable to scan for Bluetooth devices, lack location permission.");
            return;
        }
        if (!hasScanPermission(context)) {
            discoveryListen.onDiscoveryError(3, "Unable to scan for Bluetooth devices, lack scan permission.");
            return;
        }
        if (!hasConnectPermission(context)) {
            discoveryListen.onDiscoveryError(4, "Unable to scan for Bluetooth devices, lack connect permission.");
            return;
        }
        // isDiscovering is not set here. It changes only when the ACTION_DISCOVERY_STARTED
        // broadcast reaches the receiver.
        bluetoothAdapter.startDiscovery();
    }

    public void stopDiscovery() {
        if (bluetoothAdapter != null && hasScanPermission(context)) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    public Connection createConnectionClassic(BluetoothDevice device, ConnectListener listen) {
        // Removing and releasing the existing entry first means that connecting to the same
        // address again never leaves two live connections for one device.
        Connection connection = connectionMap.remove(device.getAddress());
        if (connection != null) {
            connection.release();
        }
        connection = new ConnectionImplClassic(this, bluetoothAdapter, device, listen);
        connectionMap.put(device.getAddress(), connection);
        return connection;
    }

    public Connection createConnectionBle(BluetoothDevice device, ConnectListener listen) {
        Connection connection = connectionMap.remove(device.getAddress());
        if (connection != null) {
            connection.release();
        }
        connection = new ConnectionImplBle(context, this, bluetoothAdapter, device, listen);
        connectionMap.put(device.getAddress(), connection);
        return connection;
    }

    public Collection<Connection> getConnections() {
        // A live view of the map's values, so later additions and removals show up in it.
        return connectionMap.values();
    }

    private class BlueBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // Only the found and bond-change broadcasts carry this extra; for adapter broadcasts
            // the device is null.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // With no discovery listener, found devices are ignored; other actions still apply.
            if (discoveryListen == null && BluetoothDevice.ACTION_FOUND.equals(action)) {
                return;
            }
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    if (device != null) {
                        short rssi;
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // getShort returns 0 when the RSSI extra is absent but other extras
                            // exist. -120 is used only when the intent has no extras at all.
                            rssi = bundle.getShort(BluetoothDevice.EXTRA_RSSI);
                        } else {
                            rssi = -120;
                        }
                        discoveryListen.onDeviceFound(device, rssi);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // With no state listener this returns early, so the isDiscovering reset below
                    // is skipped as well.
                    if (bluetoothAdapter == null || bluetoothStateListen == null) return;
                    bluetoothStateListen.onBluetoothAdapterStateChanged(bluetoothAdapter.getState());
                    // Clears isDiscovering when the adapter turns off, so a scan can start again
                    // after Bluetooth is re-enabled.
                    if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                        isDiscovering = false;
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    isDiscovering = true;
                    if (discoveryListen != null) discoveryListen.onDiscoveryStart();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    isDiscovering = false;
                    if (discoveryListen != null) discoveryListen.onDiscoveryStop();
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if (device != null) {
                        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        // Only bonded and bonding states update a connection. BOND_NONE and a
                        // missing extra (-1) are ignored.
                        if (bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_BONDING) {
                            for (Connection connection : getConnections()) {
                                // Stops at the first connection for this device, and leaves
                                // connections that are already connected unchanged.
                                if (device.equals(connection.getDevice())) {
                                    if (!connection.isConnected()) {
                                        // bonded -> state 3, bonding -> state 2
                                        connection.setState(bondState == BluetoothDevice.BOND_BONDED ? 3 : 2);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                // The bond-change case has no break of its own and falls through here, which
                // simply ends the switch.
                default:
                    break;
            }
        }
    }
}
