/*
 * Finds an attached USB device by vendor id, picks the interface with a given class, keeps its
 * bulk IN and OUT endpoints, and returns a USBConnectedDevice wrapping this object. The device
 * connection itself is opened lazily by send_usb or read_usb on first use, so openUsb or
 * openUsbOTA must run first to set currentDevice and mUsbInterface. closeUsb drops the endpoints
 * and connection but keeps the device and interface so a later transfer can reopen them. Attach
 * and detach broadcasts, once register_USB has run, are forwarded to the caller's Handler as
 * message codes.
 */
package com.printer.psdk.device.usb;

import android.app.PendingIntent;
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
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;

public class USB {
    public static final String TAG = "Port";

    public static final String ACTION_DEVICE_PERMISSION = "com.application.usbhost.USB_PERMISSION";

    /**
     * What the Handler receives: OPEN is sent when initCommunication succeeds, and ATTACHED and
     * DETACHED come from the broadcast receiver.
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;
    public static final int ATTACHED = 2;
    public static final int DETACHED = 3;

    /**
     * The first two ids are matched by openUsb, the third by openUsbOTA.
     */
    private static final int VIDQR = 0x9c5;// 2501
    private static final int VIDMY = 0x9c6;// 2502
    private static final int VIDOTA = 0x4c5;// 1221

    private byte receiveData[] = new byte[64];

    private UsbEndpoint mUsbEndpointIn;
    private UsbEndpoint mUsbEndpointOut;

    private PendingIntent mPermissionIntent;
    private UsbManager mUsbManager;
    private Context context;
    private UsbDeviceConnection mUsbDeviceConnection;

    private UsbInterface mUsbInterface;
    private UsbDevice currentDevice = null;
    private Handler myHandler;

    /**
     * Set true only when initCommunication finds both endpoints and the permission. Cleared by
     * closeUsb, by a failed init and by a detach broadcast.
     */
    private boolean isOpen = false;

    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                myHandler.sendEmptyMessage(USB.ATTACHED);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // isOpen is cleared before DETACHED is posted, so isOpened() already returns false
                // when the handler runs.
                isOpen = false;
                myHandler.sendEmptyMessage(USB.DETACHED);
            }
        }
    };

    public USB(Context context, Handler handler) {
        this.myHandler = handler;
        this.context = context;

        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Request code 0 with an immutable flag. The same intent is reused for every permission
        // request.
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_DEVICE_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Needs a prior open call that matched a device, since currentDevice starts as null.
     */
    protected String deviceName() {
        return this.currentDevice.getDeviceName();
    }

    /**
     * For each device with a matching vendor id, it asks for permission if missing. The grant
     * arrives asynchronously, so the permission check inside initCommunication can still fail on a
     * first attempt. It returns the first device whose class 7 interface has both bulk endpoints,
     * or null. currentDevice stays set to the last matched device even when null is returned.
     */
    public USBConnectedDevice openUsb() {
        closeUsb();
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Collection<UsbDevice> values = deviceList.values();
        for (UsbDevice device : values) {
            // 通过VID找到设备
            if ((VIDQR == device.getVendorId()) || (VIDMY == device.getVendorId())) {
                currentDevice = device;
                if (!mUsbManager.hasPermission(currentDevice)) {
                    mUsbManager.requestPermission(currentDevice, mPermissionIntent);
                }

                if ((initCommunication(device, 7))) {
                    // initCommunication(device,7) ：第一个参数为设备，第二个参数为客户接口的类（这里带打印）
                    return new USBConnectedDevice(this);
                }
            }
        }
        return null;
    }

    /**
     * 连接OTA设备
     */
    public USBConnectedDevice openUsbOTA() {
        // Same flow as openUsb, but only for the OTA vendor id and interface class 255.
        closeUsb();
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Collection<UsbDevice> values = deviceList.values();
        for (UsbDevice device : values) {
            // 通过VID找到设备
            if (VIDOTA == device.getVendorId()) {
                currentDevice = device;
                if (!mUsbManager.hasPermission(currentDevice)) {
                    mUsbManager.requestPermission(currentDevice, mPermissionIntent);
                }
                //打开服务接口
                if ((initCommunication(device, 255))) {
                    // initCommunication(device,255) ：第一个参数为设备，第二个参数为客户接口的类（这里是升级）
                    return new USBConnectedDevice(this);
                }
            }
        }
        return null;
    }

    public void closeUsb() {

        // The endpoints are always cleared. The interface is released and the connection closed
        // only if a transfer has opened one.
        mUsbEndpointIn = null;
        mUsbEndpointOut = null;
        if (mUsbDeviceConnection != null) {
            mUsbDeviceConnection.releaseInterface(mUsbInterface);//释放接口
            mUsbDeviceConnection.close();
            mUsbDeviceConnection = null;
            isOpen = false;
        }
    }

    // 第二个参数为接口的类
    private boolean initCommunication(UsbDevice device, int interfaceClass) {
        // 获取设备接口的个数
        int interfaceCount = device.getInterfaceCount();
        // Only the first interface with the requested class is examined. The break below stops the
        // scan even if a later interface has the same class.
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface intf = device.getInterface(i); // 获取设备接口
            if (interfaceClass == intf.getInterfaceClass()) { // 打印

                mUsbInterface = intf;// 获取usb接口
                // 获取USB接口中的节点数

                int usbEndpointCount = intf.getEndpointCount();

                for (int j = 0; j < usbEndpointCount; j++) { // 遍历开启通信
                    UsbEndpoint usbEndpoint = intf.getEndpoint(j);// 获取usb节点
                    usbEndpoint.getDirection(); // 获取节点方向

                    // Only bulk endpoints count. If an interface has several in one direction, the
                    // last one found is kept.
                    if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {

                        if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) { // 这个节点是发送数据出去
                            mUsbEndpointOut = usbEndpoint;
                        } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {// 这个节点是数据进来
                            mUsbEndpointIn = usbEndpoint;
                        }
                    }
                }
                if (mUsbEndpointIn != null && mUsbEndpointOut != null) {
                    // 检查USB权限
                    if (!mUsbManager.hasPermission(currentDevice)) {
                        isOpen = false;
                        return false;
                    }
                    isOpen = true;
                    myHandler.sendEmptyMessage(OPEN);
                    return true;
                } else {
                    mUsbEndpointIn = null;
                    mUsbEndpointOut = null;
                    isOpen = false;
                    break;
                }

            }
        }
        return false;
    }

    /**
     * Re-derives the bulk endpoints from the stored interface. closeUsb nulls them but keeps
     * mUsbInterface, so this is needed after a lazily reopened connection.
     */
    private void restoreEndpoints(UsbInterface intf) {
        for (int j = 0; j < intf.getEndpointCount(); j++) {
            UsbEndpoint ep = intf.getEndpoint(j);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    mUsbEndpointOut = ep;
                } else if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    mUsbEndpointIn = ep;
                }
            }
        }
    }

    public boolean isOpened() {
        return isOpen;
    }

    /**
     * Must be called for ATTACHED and DETACHED messages to reach the handler.
     */
    public void register_USB() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        context.registerReceiver(mUsbReceiver, filter);
    }

    public void unregister_USB() {

        if (null != mUsbReceiver) {
            context.unregisterReceiver(mUsbReceiver);

            // Nulling the receiver makes a second unregister call skip unregisterReceiver.
            mUsbReceiver = null;
        }
    }

    /**
     * Returns 1 on success and 0 when no device was selected or a transfer reports -1. Data goes
     * out in 512-byte chunks, each with a 1500 ms timeout. Example: 1300 bytes gives times = (1300
     * + 511) / 512 = 3 and mod = 276, so it sends two full chunks and then 276 bytes from offset
     * 1024. For an empty buffer, times is 0, nothing is sent and it returns 1.
     */
    public int send_usb(byte[] buf) {

        int f_size = 512;

        int len = buf.length;
        int mod = len % f_size;
        int times = (len + f_size - 1) / f_size;

        if (currentDevice != null) {
            int ret = 0;
            // Lazy open on first send. claimInterface is called with force true, and its result is
            // only logged.
            if (null == mUsbDeviceConnection) {
                mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_DEVICE_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                mUsbManager.requestPermission(currentDevice, mPermissionIntent);
                // open
                mUsbDeviceConnection = mUsbManager.openDevice(currentDevice);

                ret = mUsbDeviceConnection.claimInterface(mUsbInterface, true) ? 1 : 0;
                Log.d(TAG, "send_usb  claimInterface ret: " + (ret == 1));
                restoreEndpoints(mUsbInterface);
            }

            if (null != mUsbEndpointOut) {
                int rec = 0;
                // A single chunk is sent straight from buf without copying.
                if (times == 1) {
                    rec = mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, buf, buf.length, 1500);
                    Log.e(TAG, String.valueOf(rec));
                    if (rec == -1)
                        return 0;
                } else {
                    int off_set = 0;
                    for (int i = 0; i < times; i++) {
                        // The last chunk is shorter when mod is nonzero. off_set is not advanced
                        // because no chunk follows.
                        if ((mod != 0) && (i == (times-1))) {
                            byte[] buf_write = new byte[mod];
                            for (int j = 0; j < mod; j++)
                                buf_write[j] = buf[off_set + j];
                            rec = mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, buf_write, buf_write.length, 1500);
                            Log.e(TAG, String.valueOf(rec));
                            if (rec == -1)
                                return 0;
                        } else {
                            byte[] buf_write = new byte[f_size];
                            for (int j = 0; j < f_size; j++)
                                buf_write[j] = buf[j + off_set];
                            off_set += f_size;
                            rec = mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, buf_write, buf_write.length, 1500);
                            Log.e(TAG, String.valueOf(rec));
                            if (rec == -1)
                                return 0;
                        }
                    }
                }

            } else {
                Log.e(TAG, "mUsbEndpointOut == null需先获得usb权限");
            }
        } else {
            Log.e(TAG, "未检测到打印机设备");
            return 0;
        }

        return 1;
    }

    /**
     * Reads one max-packet-size packet at a time through a UsbRequest until a packet arrives
     * shorter than that size. It copies each packet into buf at the running total and returns the
     * byte count, or 0 if requestWait completes a different request. Example: with 64-byte packets
     * and 150 bytes pending, it reads 64, 64 and 22 and returns 150. buf must hold everything the
     * device sends.
     */
    public int read_usb(byte[] buf) {

        if (null == mUsbDeviceConnection) {
            mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_DEVICE_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
            mUsbManager.requestPermission(currentDevice, mPermissionIntent);
            // open
            mUsbDeviceConnection = mUsbManager.openDevice(currentDevice);

            mUsbDeviceConnection.claimInterface(mUsbInterface, true);
            restoreEndpoints(mUsbInterface);
        }
        int total = 0;

        boolean continueRead = true;
        int addrNum = mUsbEndpointIn.getMaxPacketSize();

        while (continueRead) {

            ByteBuffer buffer = ByteBuffer.allocate(addrNum);
            UsbRequest usbRequest = new UsbRequest();
            usbRequest.initialize(mUsbDeviceConnection, mUsbEndpointIn);

            // The code takes the buffer's position after completion as the received length.
            usbRequest.queue(buffer, addrNum);

            UsbRequest doneRequest = mUsbDeviceConnection.requestWait();
            // The request is closed before the result is checked, and the check below compares by
            // identity.
            usbRequest.close();
            if (doneRequest == usbRequest) {
                byte[] retData = buffer.array();
                int i = 0;
                int len = 0;
                // 以实际接收的字节数确定有效长度
                len = buffer.position();

                // 不满一包说明数据已读完
                if (len < addrNum) {
                    continueRead = false;
                }

                for (i = 0; i < len; i++) {
                    buf[total + i] = retData[i];
                }
                total += len;

            } else {
                total = 0;
                break;
            }
        }

        return total;
    }
}
