package com.rt.setting;

/**
 * Stand-in for the RT SDK's text settings; its callers only create it.
 */
public class TextSetting {
}
