package com.printer.psdk.device.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.ConnectionState;
import com.printer.psdk.device.bluetooth.Bluetooth;
import com.printer.psdk.device.bluetooth.ConnectListener;
import com.printer.psdk.device.bluetooth.Connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the printer SDK's BLE connection: a GATT link that writes commands to the first
 * writable characteristic of the service (any service when uuid is null) and takes the printer's
 * answers from its notifying characteristic.
 */
@SuppressLint("MissingPermission")
public class ConnectionImplBle implements Connection {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothDevice device;
    private final ConnectListener listener;
    private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
    private final Semaphore written = new Semaphore(0);
    private CountDownLatch ready;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;
    private boolean connected;

    public ConnectionImplBle(Context context, Bluetooth bluetooth, BluetoothAdapter adapter, BluetoothDevice device, ConnectListener listener) {
        this.context = context;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public synchronized boolean connect(final UUID uuid) {
        release();
        ready = new CountDownLatch(1);
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                setState(newState);
                if (connected) {
                    g.discoverServices();
                } else {
                    ready.countDown();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                for (BluetoothGattService service : g.getServices()) {
                    if (uuid != null && !uuid.equals(service.getUuid())) {
                        continue;
                    }
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if (writer == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            writer = c;
                        }
                        if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            g.setCharacteristicNotification(c, true);
                            BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                            if (d != null) {
                                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                g.writeDescriptor(d);
                            }
                        }
                    }
                }
                ready.countDown();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.release();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                answers.add(c.getValue());
            }
        });
        try {
            ready.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!connected || writer == null) {
            release();
            listener.onConnectFail("no writable characteristic on " + device.getAddress(), null);
            return false;
        }
        listener.onConnectSuccess(new Device());
        return true;
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public boolean isConnected() {
        return gatt != null && connected;
    }

    @Override
    public void setState(int state) {
        listener.onConnectionStateChanged(device, state);
    }

    @Override
    public synchronized void release() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writer = null;
        connected = false;
    }

    private class Device extends ConnectedDevice {

        @Override
        public String deviceName() {
            return device.getName();
        }

        @Override
        public ConnectionState connectionState() {
            return isConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        @Override
        public void disconnect() {
            release();
        }

        @Override
        public void write(byte[] data) throws IOException {
            for (int i = 0; i < data.length; i += 20) {
                BluetoothGatt g = gatt;
                if (g == null) {
                    throw new IOException("not connected");
                }
                writer.setValue(Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)));
                try {
                    if (!g.writeCharacteristic(writer) || !written.tryAcquire(2, TimeUnit.SECONDS)) {
                        throw new IOException("write failed");
                    }
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }

        @Override
        public byte[] read(ReadOptions options) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] first = answers.poll(options.timeout(), TimeUnit.MILLISECONDS);
                for (byte[] b = first; b != null; b = answers.poll()) {
                    out.write(b);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return out.toByteArray();
        }
    }
}
