package com.printer.psdk.frame.father.listener;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.ConnectionState;

import java.io.IOException;

/**
 * Stand-in for the printer SDK's data listener: a background thread that reads the device while
 * it is connected and hands every chunk the printer sends to the action.
 */
public class DataListener {

    private final ConnectedDevice device;
    private ListenAction action;

    private DataListener(ConnectedDevice device) {
        this.device = device;
    }

    public static DataListener with(ConnectedDevice device) {
        return new DataListener(device);
    }

    public DataListener listen(ListenAction action) {
        this.action = action;
        return this;
    }

    public void start() {
        Thread thread = new Thread(() -> {
            ReadOptions options = new ReadOptions(200);
            while (device.connectionState() == ConnectionState.CONNECTED) {
                try {
                    byte[] data = device.read(options);
                    if (data.length > 0 && action != null) {
                        action.action(data);
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }, "psdk-DataListener");
        thread.setDaemon(true);
        thread.start();
    }
}
