/*
 * One shared instance whose deleteFile hands the file on to FileUtil.deleteFile.
 */
package com.mideno.deliprint.deliprint.Utils;

import java.io.File;

public class FileOperateUtils {
    private static final FileOperateUtils INSTANCE = new FileOperateUtils();

    public static FileOperateUtils getInstance() {
        return INSTANCE;
    }

    public void deleteFile(File file) {
        FileUtil.deleteFile(file);
    }
}
