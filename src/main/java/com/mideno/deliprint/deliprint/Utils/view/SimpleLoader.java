package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ImageWatcher's pictures, local files and web addresses alike, with Glide.
 */
public class SimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, ImageView target) {
        Glide.with(context).load(uri).fitCenter().into(target);
    }
}
