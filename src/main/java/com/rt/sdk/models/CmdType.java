/*
 * Seven command-set constants, one of which RTSDKConfig keeps as cmdType.
 */
package com.rt.sdk.models;

public enum CmdType {
    PROTOCOL_1B,
    PROTOCOL_A3,
    TSC, ESC, CPCL, PIN, ZPL
}
