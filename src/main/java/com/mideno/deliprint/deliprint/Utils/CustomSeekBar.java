/*
 * Draws a text string centred above the SeekBar's thumb. setValue stores the text and asks for a
 * redraw; onDraw lets SeekBar draw the track and thumb first, then places the text from the thumb
 * drawable's bounds, in the strip the constructor adds to the top padding.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * SeekBar that shows a value text (setValue) above its thumb.
 */
public class CustomSeekBar extends SeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mValue = "";

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Sized in sp, so the text follows the user's font size setting.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // room for the text above the track
        setPadding(getPaddingLeft(), getPaddingTop() + (int) Math.ceil(mTextPaint.getFontSpacing()),
                getPaddingRight(), getPaddingBottom());
    }

    public void setValue(String value) {
        // Null is kept as an empty string so onDraw always has a string to draw.
        mValue = value == null ? "" : value;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        // Thumb bounds are relative to the track, which SeekBar offsets by the left padding minus
        // the thumb offset; adding those back gives the thumb's centre in view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().exactCenterX();
        // Subtracting the descent lifts the baseline so descenders end at the top padding edge,
        // inside the reserved strip.
        canvas.drawText(mValue, x, getPaddingTop() - mTextPaint.descent(), mTextPaint);
    }
}
