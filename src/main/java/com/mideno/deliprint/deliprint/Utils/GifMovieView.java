/*
 * The constructor reads the GIF resource id from android:src and decodes it into a Movie.
 * onMeasure asks for the GIF's own size within the parent's limits, and onDraw picks the frame
 * from the time since the first draw, scales it to fit with its aspect ratio kept, centres it, and
 * schedules the next frame while the GIF has a duration.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the animated GIF given as android:src in the layout, looping, scaled into the view.
 */
public class GifMovieView extends View {
    private Movie mMovie;
    /**
     * Uptime of the first draw; 0 means playback has not started.
     */
    private long mMovieStart;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is requested, so index 0 is android:src; when absent the id is 0 and
        // the view stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int gifId = a.getResourceId(0, 0);
        a.recycle();
        if (gifId != 0) {
            try (InputStream in = getResources().openRawResource(gifId)) {
                mMovie = Movie.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Movie draws in software only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the GIF's size unless the spec is EXACTLY or an AT_MOST limit smaller
        // than it.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // Elapsed time modulo duration loops the animation: for a 1000 ms GIF, 2300 ms after start
        // shows the frame at 300 ms.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        // The smaller factor fits the whole frame: a 100 x 50 GIF in a 300 x 300 view scales by 3,
        // drawn 300 x 150 and shifted down by 75.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2f, (getHeight() - mMovie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Zero duration means a still image, so no further frames are scheduled.
        if (duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
