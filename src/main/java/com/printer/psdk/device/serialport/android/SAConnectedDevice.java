package com.printer.psdk.device.serialport.android;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.ConnectionState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android 串口连接的设备
 */
public final class SAConnectedDevice extends ConnectedDevice {

    private final SADevice device;

    /**
     * Wraps an SADevice that open() has already set up. This class never opens the port, so write
     * and read depend on the streams open() created.
     */
    public SAConnectedDevice(SADevice device) {
        this.device = device;
    }

    // ===================================================== getter & setter

    public SADevice device() {
        return device;
    }

    // =====================================================

    /**
     * 返回设备名称
     * @return 设备名称
     */
    @Override
    public String deviceName() {
        return device.portPath();
    }

    /**
     * 返回设备的连接状态
     * @return 设备的连接状态
     */
    @Override
    public ConnectionState connectionState() {
        // Always reports CONNECTED. It does not check whether the SADevice streams are still open.
        return ConnectionState.CONNECTED;
    }

    /**
     * 断开与指定device的连接.
     * @throws IOException 如果无法断开设备  will be thrown
     */
    @Override
    public void disconnect() throws IOException {
        device.close();
    }

    /**
     * 向设备写入数据
     *
     * @param data 待写入的数据
     * @throws IOException If an IO error occurs
     */
    @Override
    public void write(byte[] data) throws IOException {
        FileOutputStream outputStream = device.outputStream();
        // SADevice.close() sets the stream to null, so a write after disconnect ends here with an
        // IOException rather than a NullPointerException.
        if (outputStream == null) {
            throw new IOException("The device is not opened");
        }
        outputStream.write(data);
    }

    /**
     * 从设备读取数据
     *
     * @param options 读取数据相关的参数
     * @return 成功读到的数据
     * @throws IOException If an IO error occurs
     */
    @Override
    public byte[] read(ReadOptions options) throws IOException {
        FileInputStream inputStream = device.inputStream();
        if (inputStream == null) {
            throw new IOException("The device is not opened");
        }

        // 读取字节数
        int availableCount = inputStream.available();

        // 若没有可读取字节，直接返回空数组
        if (availableCount <= 0) {
            return new byte[0];
        }

        // 字节数不为0，分配容器取数据
        byte[] data = new byte[availableCount];

        // 从输入流中读取数据
        inputStream.read(data, 0, data.length);

        return data;
    }
}
