/*
 * Two WiFi modes, STA and AP, as enum constants.
 */
package com.rt.enumerate;

public enum WiFiModeEnum {

    STA,
    AP
}
