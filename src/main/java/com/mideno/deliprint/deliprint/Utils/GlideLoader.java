/*
 * Adapts Glide to the image selector library's ImageLoader interface so the picker can show images
 * from file paths.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mideno.deliprint.deliprint.R;
import com.yancy.imageselector.ImageLoader;

public class GlideLoader implements ImageLoader {


    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Shows the imageselector_photo placeholder until the image loads, then crops the image to
        // fill the view.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.imageselector_photo)
                .centerCrop()
                .into(imageView);
    }
}
