// Stands in for Luban (top.zibin.luban), not served: compresses images (a String path, File or Uri) to files.
// Sources below ignoreBy KB, or refused by the filter, are returned as they are; the others are scaled down by powers
// of two to a long side of at most 1280 px, turned upright from their EXIF orientation and written as JPEG at quality
// 60 (PNG when focusAlpha is set and the image has alpha) into the target directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {

    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreByKb = 100;
        private boolean focusAlpha;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public <T> Builder load(List<T> list) {
            // Every element is queued as it is, and any type other than File or Uri is later
            // treated as a path through String.valueOf; the library's load(List) throws
            // IllegalArgumentException for any element that is not a String, File or Uri.
            sources.addAll(list);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreByKb = size;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        /** Compresses on the calling thread. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (Object source : sources) {
                files.add(compress(source));
            }
            return files;
        }

        /** Compresses on a background thread and reports each file to the listener. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = compressListener;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final Object source : sources) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onStart();
                            }
                        });
                        try {
                            final File file = compress(source);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSuccess(file);
                                }
                            });
                        } catch (final Throwable e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onError(e);
                                }
                            });
                        }
                    }
                }
            }, "luban").start();
        }

        private String pathOf(Object source) {
            return source instanceof File ? ((File) source).getAbsolutePath() : String.valueOf(source);
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                InputStream in = context.getContentResolver().openInputStream((Uri) source);
                if (in == null) throw new IOException("cannot open " + source);
                return in;
            }
            return new FileInputStream(pathOf(source));
        }

        private File compress(Object source) throws IOException {
            String path = pathOf(source);
            if (source == null || (source instanceof String && ((String) source).isEmpty())) {
                throw new IOException("no image path");
            }
            File plain = source instanceof Uri ? null : new File(path);
            if (plain != null && ((predicate != null && !predicate.apply(path)) || plain.length() <= ignoreByKb * 1024L)) {
                return plain;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = open(source);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // The sample doubles until the long side fits in 1280 px. For example, a 4000 x 3000
            // image gives 4000 at sample 1 and 2000 at sample 2, then 1000 at sample 4, so it is
            // decoded at 1000 x 750. The library computes its sample from the ratio of the sides
            // and thresholds of its own, so its output sizes can differ.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = open(source);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            bitmap = upright(source, bitmap);
            boolean png = focusAlpha && bitmap.hasAlpha();
            File out = target(path, png ? ".png" : ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }

        private Bitmap upright(Object source, Bitmap bitmap) {
            int degrees = 0;
            try {
                InputStream in = open(source);
                try {
                    int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                            : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                } finally {
                    in.close();
                }
            } catch (IOException ignored) {
                // no EXIF data: keep the bitmap as decoded
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotated;
        }

        private File target(String sourcePath, String suffix) throws IOException {
            // With no target directory set, output goes to luban_disk_cache under the app's
            // internal cache; the library uses its external cache directory.
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String name = renameListener != null ? renameListener.rename(sourcePath)
                    : System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + suffix;
            return new File(dir, name);
        }
    }
}
