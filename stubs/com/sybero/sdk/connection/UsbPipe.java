package com.sybero.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.sybero.sdk.beans.ResultCode;

/**
 * Stand-in for the Sybero SDK's USB transport: the device's printer-class interface, bulk
 * endpoints for data and control transfers for the printer's queries.
 */
public class UsbPipe extends Pipe {

    public interface UsbAttachStateChangedListener {
        void onUsbAttachStateChanged(UsbDevice device, boolean isAttached);
    }

    private final Context context;
    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface face;
    private UsbEndpoint out;
    private UsbEndpoint in;
    private BroadcastReceiver receiver;

    public UsbPipe(Context context, UsbDevice device) {
        this.context = context.getApplicationContext();
        this.device = device;
    }

    public void setUsbAttachStateChangedListener(final UsbAttachStateChangedListener listener) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (d != null && d.equals(device)) {
                    listener.onUsbAttachStateChanged(d, UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()));
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public synchronized int open() {
        close();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return ResultCode.ERROR_NO_USB_HARDWARE_SUPPORT;
        }
        if (!manager.hasPermission(device)) {
            return ResultCode.ERROR_NO_USB_PERMISSION;
        }
        for (int i = 0; i < device.getInterfaceCount() && face == null; i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                face = device.getInterface(i);
            }
        }
        if (face == null) {
            return ResultCode.ERROR_USB_ENUM_FAIL;
        }
        for (int i = 0; i < face.getEndpointCount(); i++) {
            UsbEndpoint e = face.getEndpoint(i);
            if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (e.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = e;
                } else {
                    in = e;
                }
            }
        }
        connection = manager.openDevice(device);
        if (connection == null || out == null || !connection.claimInterface(face, true)) {
            close();
            return ResultCode.ERROR_USB_CONNECT_FAIL;
        }
        return ResultCode.SUCCESS;
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            connection.releaseInterface(face);
            connection.close();
            connection = null;
        }
        face = null;
        out = null;
        in = null;
    }

    @Override
    public boolean isConnected() {
        return connection != null;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        UsbDeviceConnection c = connection;
        if (c == null || in == null) {
            return -1;
        }
        return Math.max(0, c.bulkTransfer(in, buffer, offset, length, getTimeOut()));
    }

    @Override
    public boolean write(byte[] data, int offset, int length) {
        UsbDeviceConnection c = connection;
        return c != null && c.bulkTransfer(out, data, offset, length, getTimeOut()) == length;
    }

    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length) {
        UsbDeviceConnection c = connection;
        return c == null ? -1 : c.controlTransfer(requestType, request, value, index, buffer, length, getTimeOut());
    }
}
