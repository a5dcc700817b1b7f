package com.mideno.deliprint.deliprint.Utils;

import android.app.Activity;
import android.graphics.Bitmap;

public class SaveBitmapToPhoto {

    /**
     * Saves the bitmap to the phone's gallery. FileUtil names the file by time, so name is unused.
     */
    public static void saveImageToGallery(Activity activity, Bitmap bitmap, String name) {
        FileUtil.saveImageToGallery(activity, bitmap);
    }
}
