/*
 * Builds three external-storage folder paths and tries to create each folder every time its path
 * is requested; initPathes calls all three getters only for that side effect.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.os.Environment;

import java.io.File;

public class FilePathHelper {
    public static void initPathes() {
        getDeliPhotosPath();
        getDeliPath();
        getDeliCrashPath();
    }

    public static String getDeliPhotosPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "deli";
        // mkdirs returns false when the folder already exists or cannot be made, and in either
        // case the path string is still returned.
        if (new File(path).mkdirs()) {
        }
        return path;
    }

    public static String getDeliPath() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "Deli";
        if (new File(path).mkdirs()) {
        }
        return path;
    }

    public static String getDeliCrashPath() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "Deli" + File.separator +"crash";
        if (new File(path).mkdirs()) {
        }
        return path;
    }
}
