/*
 * Image view that clips its content to a rounded rectangle with a 3dp corner radius. The clip path
 * is rebuilt on every measure to match the measured size, and onDraw clips the canvas before the
 * image is drawn.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private RectF mRectF;
    private Path mRoundedRectPath;
    private float mRadius;

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Converts 3dp to pixels; at a density of 2.0 the radius is 6px.
        mRadius = context.getResources().getDisplayMetrics().density * 3;
        mRoundedRectPath = new Path();
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied before super.onDraw so that only the image content is clipped; the
        // background is drawn earlier, in draw, and keeps square corners.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }

}
