/*
 * Shares one instance per cache folder through get, and funnels every put into write and every
 * getAsString or getAsObject through read, so both kinds of value share the same eight-byte
 * deadline header. Strings and objects differ only in how the payload bytes are encoded and
 * decoded; a key holds whichever was written last. Expiry is checked only on read: an entry past
 * its deadline is deleted the next time it is read, and clear removes every file in the folder.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk key/value cache under the app's cache folder, one file per key. Each file starts with the
 * time (epoch ms) after which the entry is gone, 0 for never; then the string's UTF-8 bytes or the
 * serialized object.
 */
public class ACache {
    /**
     * Keyed by the folder's absolute path and guarded by synchronizing on the map itself, so each
     * folder gets a single instance.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * Builds the path from the context's cache dir but does not create the folder; write does that
     * on first use.
     */
    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (mInstanceMap) {
            ACache cache = mInstanceMap.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * The entry is gone saveTime seconds from now; saveTime <= 0 keeps it.
     */
    public void put(String key, String value, int saveTime) {
        // A null value deletes the key's file instead of storing anything.
        if (value == null) {
            file(key).delete();
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    /**
     * Always stored with deadline 0, so objects never expire. If serializing fails, write is never
     * reached and any old entry for the key stays.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray(), 0);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Returns null for a missing or expired key, and when the bytes do not read back as a
     * serialized object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // a string entry, or a class that changed since it was stored
            return null;
        }
    }

    public void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Uri.encode escapes characters such as '/', so "a/b" becomes the single file name "a%2Fb"
     * rather than a subfolder.
     */
    private File file(String key) {
        return new File(mCacheDir, Uri.encode(key));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        mCacheDir.mkdirs();
        // Uses 1000L so the product is a long: for example, saveTime 60 at time T gives T + 60000,
        // and large saveTime values do not overflow int.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        // FileOutputStream truncates, so a put replaces the whole old entry, header included.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // A file shorter than the eight header bytes throws EOFException here, which the catch
            // turns into null.
            long deadline = in.readLong();
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                // Closed before the delete so the file is no longer open while it is removed;
                // try-with-resources closing it again does nothing more.
                in.close();
                file.delete();
                return null;
            }
            // Everything after the eight-byte long is payload, so a 20-byte file yields 12 bytes.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
