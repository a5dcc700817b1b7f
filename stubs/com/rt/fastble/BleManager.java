package com.rt.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.rt.fastble.callback.BleGattCallback;
import com.rt.fastble.callback.BleMtuChangedCallback;
import com.rt.fastble.callback.BleNotifyCallback;
import com.rt.fastble.callback.BleWriteCallback;
import com.rt.fastble.data.BleDevice;
import com.rt.fastble.exception.OtherException;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the RT SDK's BLE manager (not served by any registry): GATT links by address,
 * notifications, MTU requests and writes split into packets of the split size, each callback on
 * the main thread.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private Application app;
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    public void setSplitWriteNum(int splitWriteNum) {
        if (splitWriteNum > 0) {
            this.splitWriteNum = splitWriteNum;
        }
    }

    public int getSplitWriteNum() {
        return splitWriteNum;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        Link link = new Link(new BleDevice(device), callback);
        links.put(mac, link);
        callback.onStartConnect();
        link.gatt = device.connectGatt(app, false, link);
        return link.gatt;
    }

    public boolean isConnected(BleDevice device) {
        Link link = links.get(device.getMac());
        return link != null && link.connected;
    }

    public void disconnectAllDevice() {
        for (Link link : links.values()) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, characteristic);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CLIENT_CONFIG);
        if (d == null || !link.gatt.setCharacteristicNotification(c, true)) {
            callback.onNotifyFailure(new OtherException("characteristic cannot notify"));
            return;
        }
        link.notifyUuid = c.getUuid();
        link.notify = callback;
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(d)) {
            callback.onNotifyFailure(new OtherException("descriptor write failed"));
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link link = links.get(device.getMac());
        if (link == null || !link.gatt.requestMtu(mtu)) {
            callback.onSetMTUFailure(new OtherException("MTU request failed"));
            return;
        }
        link.mtu = callback;
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        write(device, service, characteristic, data, true, true, 0, callback);
    }

    /** Splits data into packets of the split size (when split); the next packet goes interval ms after the last was acknowledged, or after it was sent. */
    public void write(BleDevice device, String service, String characteristic, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long interval, BleWriteCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, characteristic);
        if (c == null || data == null) {
            callback.onWriteFailure(new OtherException("characteristic cannot be written"));
            return;
        }
        int size = split ? splitWriteNum : Math.max(1, data.length);
        byte[][] packets = new byte[(data.length + size - 1) / size][];
        for (int i = 0; i < packets.length; i++) {
            packets[i] = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
        }
        link.writer = new Writer(link, c, packets, sendNextWhenLastSuccess, interval, callback);
        link.writer.send(0);
    }

    private class Writer {
        final Link link;
        final BluetoothGattCharacteristic c;
        final byte[][] packets;
        final boolean waitAck;
        final long interval;
        final BleWriteCallback callback;
        int index;

        Writer(Link link, BluetoothGattCharacteristic c, byte[][] packets, boolean waitAck, long interval, BleWriteCallback callback) {
            this.link = link;
            this.c = c;
            this.packets = packets;
            this.waitAck = waitAck;
            this.interval = interval;
            this.callback = callback;
        }

        void send(int i) {
            index = i;
            c.setValue(packets[i]);
            if (!link.gatt.writeCharacteristic(c)) {
                main.post(() -> callback.onWriteFailure(new OtherException("write failed")));
            } else if (!waitAck) {
                done(i);
            }
        }

        void written(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                main.post(() -> callback.onWriteFailure(new OtherException("write status " + status)));
            } else if (waitAck) {
                done(index);
            }
        }

        private void done(int i) {
            main.post(() -> callback.onWriteSuccess(i + 1, packets.length, packets[i]));
            if (i + 1 < packets.length) {
                main.postDelayed(() -> send(i + 1), interval);
            }
        }
    }

    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        volatile boolean connected;
        boolean active;
        UUID notifyUuid;
        BleNotifyCallback notify;
        BleMtuChangedCallback mtu;
        Writer writer;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String service, String characteristic) {
            BluetoothGattService s = gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                return;
            }
            boolean was = connected;
            connected = false;
            links.remove(device.getMac(), this);
            g.close();
            main.post(() -> {
                if (was) {
                    callback.onDisConnected(active, device, g, status);
                } else {
                    callback.onConnectFail(device, new OtherException("connect failed, status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            connected = true;
            main.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BleNotifyCallback n = notify;
            if (n != null && d.getCharacteristic().getUuid().equals(notifyUuid)) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        n.onNotifySuccess();
                    } else {
                        n.onNotifyFailure(new OtherException("notify status " + status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            BleNotifyCallback n = notify;
            byte[] value = c.getValue();
            if (n != null && c.getUuid().equals(notifyUuid)) {
                main.post(() -> n.onCharacteristicChanged(value));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (writer != null) {
                writer.written(status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int value, int status) {
            BleMtuChangedCallback m = mtu;
            if (m != null) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        m.onMtuChanged(value);
                    } else {
                        m.onSetMTUFailure(new OtherException("MTU status " + status));
                    }
                });
            }
        }
    }
}
