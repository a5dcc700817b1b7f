package com.rt.enumerate;

/**
 * Connecting is a distinct third state, neither Connected nor NoConnect.
 */
public enum ConnectStateEnum {
    Connected,      //已连接
    NoConnect,            //未连接
    Connecting            //连接中
}
