/*
 * Draws a one-pixel coloured line above each RecyclerView item except the one at adapter position
 * 0, inset from both sides by the given margin. getItemOffsets reserves the pixel above such an
 * item and sets the line height, and onDraw paints into that gap, from one pixel above the child's
 * top edge down to it.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    int mDividerMargin = 0;
    /**
     * Stays 0 until getItemOffsets first runs for an item other than position 0, then holds 1 for
     * the height of every drawn line.
     */
    private Float mDividerHeight = 0f;
    private Paint mPaint = new Paint();

    public ColorDividerItemDecoration(int color, int margin) {
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mDividerMargin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            // Pushes the item down one pixel, which is the gap onDraw fills; position 0 gets no
            // gap and so no line above it.
            outRect.top = 1;
            mDividerHeight = 1f;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Index 0 is the first attached child. Once the list is scrolled, that can be any
            // adapter position, so the check uses the adapter position as getItemOffsets does.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) != 0) {
                View view = parent.getChildAt(i);
                float top = view.getTop() - mDividerHeight;
                // Example: with 16px parent padding on each side, a margin of 20 and a 400px wide
                // parent, the line runs from x 36 to x 364.
                float left = parent.getPaddingLeft() + mDividerMargin;
                float bottom = view.getTop();
                float right = parent.getWidth() - parent.getPaddingRight() - mDividerMargin;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
