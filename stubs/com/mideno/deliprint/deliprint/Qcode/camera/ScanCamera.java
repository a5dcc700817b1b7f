// Stand-in for the phone's camera (a device): the scanner's preview frame is a picture handed in
// with setPicture, as if the camera were held over it.
package com.mideno.deliprint.deliprint.Qcode.camera;

import android.graphics.Bitmap;

public class ScanCamera {

    private static Bitmap picture;

    /** What the camera sees from now on; null for nothing in front of it. */
    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    /** The current preview frame, or null while there is none. */
    public static Bitmap getFrame() {
        return picture;
    }
}
