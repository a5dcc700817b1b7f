/*
 * File helpers over a path string: a check that the path is a regular file of nonzero length, and
 * a file-scheme Uri built from the path.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class SystemFileUtils {

    /**
     * True when path names an existing file with content.
     */
    public static boolean isNonEmptyFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * Uri.fromFile only builds the Uri; it does not check that the file exists.
     */
    public static Uri getUriFromExternalFile(String path) {
        return Uri.fromFile(new File(path));
    }
}
