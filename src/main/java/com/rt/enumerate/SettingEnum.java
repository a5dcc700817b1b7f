/*
 * Three setting states, Enable, Disable and NoSetting, as enum constants.
 */
package com.rt.enumerate;

public enum  SettingEnum {
    Enable,
    Disable,
    NoSetting
}
