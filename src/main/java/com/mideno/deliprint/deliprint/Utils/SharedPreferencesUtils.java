/*
 * Keeps settings in one private SharedPreferences file, booleans as booleans and other values as
 * Base64 text of their Java serialization. putObject serializes and writes, getObject decodes and
 * deserializes, and the list calls go through those two. Writes use apply, so they return before
 * reaching disk; a value that fails to serialize is not written, and one that fails to decode
 * reads as null.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One SharedPreferences file for the app's settings. Objects and lists are kept as Base64 text of
 * their Java serialization, so they must be Serializable; a null object removes the key.
 */
public class SharedPreferencesUtils {
    /**
     * Every call uses this one file, so all keys share one namespace.
     */
    private static final String FILE_NAME = "share_data";

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            preferences(context).edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing throws an IOException if any object in the graph is not Serializable; the key
        // then keeps its old value.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
        preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    public static Object getObject(Context context, String key) {
        // Keys read here must have been written with putObject: a boolean under the key makes
        // getString throw ClassCastException.
        String text = preferences(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putList(Context context, String key, List<?> list) {
        // A list that is not Serializable is copied into an ArrayList, which is; its elements must
        // still be Serializable.
        putObject(context, key, list == null || list instanceof Serializable ? list : new ArrayList<>(list));
    }

    public static List getList(Context context, String key) {
        // Raw, unchecked List: the caller must know what element type it stored.
        return (List) getObject(context, key);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
