package com.sybero.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Sybero SDK's file helpers (not served by any registry).
 */
public class DSFileUtils {

    /** Copies an asset file or folder into dir; existing files are kept unless overwrite. */
    public static boolean copyAssetsToDir(Context context, String assetPath, String dir, boolean overwrite) {
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                File target = new File(dir, new File(assetPath).getName());
                if (target.exists() && !overwrite) {
                    return true;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return true;
            }
            for (String child : children) {
                if (!copyAssetsToDir(context, assetPath + "/" + child, dir + "/" + new File(assetPath).getName(), overwrite)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteDir(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        return file.delete();
    }
}
