package com.mideno.deliprint.deliprint.Utils;

import java.io.File;

public class GetFileSize {

    /**
     * Bytes of a file, or of all files below a folder.
     */
    public long getFileSizes(File f) {
        if (f.isDirectory()) {
            long size = 0;
            File[] files = f.listFiles();
            if (files != null) {
                for (File child : files) {
                    size += getFileSizes(child);
                }
            }
            return size;
        }
        return f.length();
    }
}
