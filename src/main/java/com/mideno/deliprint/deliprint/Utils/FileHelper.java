/*
 * getFileAbsolutePath turns a picked Uri into a path in three tries: the Uri's own path for file
 * or scheme-less Uris, the media store's DATA column when it names a readable file, and last a
 * copy of the stream in the cache folder. query() reads one column of the first row and turns any
 * failure into null, so each try falls through to the next.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /**
     * A readable file path for a picked file: the path of a file Uri, the media store's path of a
     * content Uri, or else a copy of the content in the app's cache folder. Null when unreadable.
     */
    public static String getFileAbsolutePath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = query(context, uri, MediaStore.MediaColumns.DATA);
        // DATA may be null or name a file this app cannot read, so the path is kept only when
        // canRead succeeds.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name != null) {
            // Keeps only the last path segment of the display name.
            name = new File(name).getName();
        }
        // Without a display name the current time in milliseconds names the copy; a later copy
        // with the same name overwrites it.
        File file = new File(context.getCacheDir(), name != null ? name : String.valueOf(System.currentTimeMillis()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, and then no path is returned.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int length;
            while ((length = in.read(buf)) > 0) {
                out.write(buf, 0, length);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String query(Activity context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider's row lacks the column.
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // the provider has no such column
        }
        return null;
    }
}
