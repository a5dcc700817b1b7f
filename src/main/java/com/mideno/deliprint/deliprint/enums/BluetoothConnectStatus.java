/*
 * Connection states for a Bluetooth link, in the order a connection progresses.
 */
package com.mideno.deliprint.deliprint.enums;

public enum BluetoothConnectStatus {
  //未连接，正在连接，连接成功
  DISCONNECT,CONNECTING,CONNECTED;
}
