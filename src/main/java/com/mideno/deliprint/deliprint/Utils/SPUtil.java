package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;

import com.mideno.deliprint.deliprint.Base.MyApplication;

/**
 * Settings store with typed defaults; saveObject/readObject keep Serializable objects without a
 * Context (the application's). All of it lives in SharedPreferencesUtils' file.
 */
public class SPUtil {

    public static void saveObject(String key, Object object) {
        SharedPreferencesUtils.putObject(MyApplication.context, key, object);
    }

    public static Object readObject(String key) {
        return SharedPreferencesUtils.getObject(MyApplication.context, key);
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            SharedPreferencesUtils.putBoolean(context, key, (Boolean) value);
        } else {
            SharedPreferencesUtils.putObject(context, key, value);
        }
    }

    /**
     * Returns the stored value, or defValue when the key is absent.
     */
    public static Object get(Context context, String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return SharedPreferencesUtils.getBoolean(context, key, (Boolean) defValue);
        }
        Object value = SharedPreferencesUtils.getObject(context, key);
        return value == null ? defValue : value;
    }
}
