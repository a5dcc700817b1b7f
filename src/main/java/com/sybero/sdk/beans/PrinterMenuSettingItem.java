/*
 * Holds one printer menu setting as a key, a current val and a dflt string, with a lookup that
 * finds a setting in a list by its key.
 */
package com.sybero.sdk.beans;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 打印机菜单设置项数据结构
 *
 */
@Keep
public class PrinterMenuSettingItem {
    private String dflt;
    private String key;
    private String val;
    /**
     * 根据关键字取子项
     *
     * @param key  关键字
     * @param list 列表
     * @return PrinterMenuSettingItem
     */
    public static PrinterMenuSettingItem getMenuSettingItemFromListByKey(String key, List<PrinterMenuSettingItem> list) {
        // An empty or null key, or a null or empty list, gives null without scanning.
        if (TextUtils.isEmpty(key) || list == null || list.size() == 0) {
            return null;
        }
        for (PrinterMenuSettingItem item : list) {
            // Items with an empty or null key are skipped; the match is exact and case-sensitive
            // and the first hit wins, so duplicate keys resolve to the earliest entry.
            if (!TextUtils.isEmpty(item.key)) {
                if (key.equals(item.key)) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getDflt() {
        return dflt;
    }

    public void setDflt(String dflt) {
        this.dflt = dflt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
