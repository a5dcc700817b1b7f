package com.mideno.deliprint.deliprint.Model;

/**
 * A Bluetooth printer listed in DeviceListActivity: the name and address of a DeviceBO.
 */
public class MyDeviceBO extends DeviceBO {
}
