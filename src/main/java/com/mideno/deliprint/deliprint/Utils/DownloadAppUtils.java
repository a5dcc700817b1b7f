/*
 * downloadForAutoInstall queues the APK with DownloadManager into the app's own external Downloads
 * folder, then registers a receiver for the download-complete broadcast. The receiver waits for
 * this download's id, unregisters itself, and opens the package installer on the downloaded file's
 * Uri.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * App update: the system download manager fetches the APK, and when it is complete the installer
 * opens on it.
 */
public class DownloadAppUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void downloadForAutoInstall(Activity activity, String url, String fileName, String title) {
        // The application context outlives the activity, so the receiver stays registered after
        // the activity closes.
        final Context context = activity.getApplicationContext();
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // This id is how the receiver picks out this download among all completion broadcasts.
        final long downloadId = manager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The broadcast comes for every finished download, so others are skipped by id; -1
                // is the value when the extra is missing.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering before the result is checked means a failed download also removes
                // the receiver.
                context.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    // the download failed
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, APK_TYPE);
                // NEW_TASK is needed to start an activity from a non-activity context; the read
                // grant lets the installer open the content Uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 a receiver registered at run time must state whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
