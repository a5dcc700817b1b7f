package flying.sticker;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class StickerUtils {

    /**
     * Writes the bitmap to the file as PNG, making its folder when missing, and returns the file.
     */
    public static File saveImageToGallery(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Timber.d("saveImageToGallery,e:" + e.getMessage());
        }
        return file;
    }
}
