package com.hardware.printer.qirui;

/**
 * Stand-in for the QiRui serial port finder; its callers only create it.
 */
public class SerialPortFinder {
}
