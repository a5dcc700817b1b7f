package flying.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    private static final int MAX_IMAGE_KB = 100;

    /**
     * Lays the image on white and compresses it as JPEG, lowering the quality until it is at most
     * 100 KB, then decodes it again.
     */
    public static Bitmap compressImage(Bitmap image) {
        Bitmap white = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(white);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        white.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_IMAGE_KB && quality > 10) {
            out.reset();
            quality -= 10;
            white.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Draws the view into a new bitmap of the given size.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the view at its own width; a height of 0 or less takes the view's own height.
     */
    public static Bitmap createBitmap(View view, int height) {
        return createBitmap(view, view.getWidth(), height > 0 ? height : view.getHeight());
    }

    /**
     * The foreground drawn over the background, at the background's size.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, 0, 0, null);
        return bitmap;
    }

    public static Bitmap rotateBmp(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
