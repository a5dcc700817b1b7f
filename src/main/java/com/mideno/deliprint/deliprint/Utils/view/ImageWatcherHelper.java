/*
 * Builds one ImageWatcher for an activity with a Loader and forwards configuration calls to it,
 * returning itself for chaining. show attaches the watcher full size to the activity's
 * android.R.id.content container only while it has no parent, so repeated shows reuse the same
 * overlay. Added as the last child, the watcher is drawn above the existing content.
 * handleBackPressed lets the activity send the back key to the viewer first.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Puts an ImageWatcher over the activity's content the first time show is called.
 */
public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        watcher = new ImageWatcher(activity);
        watcher.setLoader(loader);
    }

    /**
     * Nothing is attached to the window here; the watcher stays detached until the first show.
     */
    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        watcher.setTranslucentStatus(statusBarHeight);
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        watcher.setOnPictureLongPressListener(listener);
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        watcher.setOnStateChangedListener(listener);
        return this;
    }

    public ImageWatcherHelper setDefaultItemProvider(int flag) {
        watcher.setDefaultItemProvider(flag);
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // A watcher that is already in a container is left where it is.
        if (watcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(clicked, imageGroup, urlList);
    }

    public boolean handleBackPressed() {
        return watcher.handleBackPressed();
    }
}
