// Stands in for OkGo's FileCallback (com.lzy.okgo): saves the response body to a file (written to a temporary file
// first, then renamed) and reports download progress on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback implements Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** The file is written to this path. */
    public FileCallback(String destFilePath) {
        this(null, destFilePath);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dest = destFileDir == null ? new File(destFileName) : new File(destFileDir, destFileName);
        File dir = dest.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(dest.getPath() + ".tmp");
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        progress.filePath = dest.getPath();
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(temp);
        try {
            int read;
            int percent = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                // reported once per whole percent
                if ((int) (progress.fraction * 100) != percent) {
                    percent = (int) (progress.fraction * 100);
                    final Progress snapshot = progress.copy();
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(snapshot);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        if (dest.exists() && !dest.delete()) {
            throw new IOException("cannot replace " + dest);
        }
        if (!temp.renameTo(dest)) {
            throw new IOException("cannot rename " + temp + " to " + dest);
        }
        return dest;
    }

    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onError(Response<File> response) {
        Log.e("OkGo", "download failed", response.getException());
    }

    @Override
    public void onFinish() {
    }
}
