/*
 * Computes each child's right and bottom offsets from its adapter position, the span count and the
 * item count, and onDraw paints those same offsets as filled rectangles in one color. The Builder
 * turns dimension and color resources into pixels and a color int before build. Unset values stay
 * 0, so a missing span gives no gap and a missing color is transparent.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines for a GridLayoutManager: a vertical line of horizontalSpan right of each cell and a
 * horizontal line of verticalSpan below it. Without showLastLine the last column and the last row
 * get none, so lines run only between cells.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without an adapter position (being removed or not yet bound) get no offsets set
        // here.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int count = state.getItemCount();
        // Assumes each item takes one span and rows fill left to right. Example with 3 spans and 7
        // items: position 5 gives 5 % 3 = 2, the last column, and row 5 / 3 = 1, which is not the
        // last row (7 - 1) / 3 = 2. Position 6 is in row 2, the last row, but in column 0.
        boolean lastColumn = position % spanCount == spanCount - 1;
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.set(0, 0, lastColumn && !showLastLine ? 0 : horizontalSpan, lastRow && !showLastLine ? 0 : verticalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // One Rect serves every child; getItemOffsets overwrites it with set for each child that
        // has a position.
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.right > 0) {
                // The vertical line also runs down by the bottom offset, so the corner where a
                // vertical and a horizontal line meet is filled.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every item is in the last column and
        // gets a right line only with showLastLine.
        return 1;
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        /**
         * Defaults to true, so lines are also drawn after the last column and the last row unless
         * this is turned off.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int id) {
            horizontalSpan = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int id) {
            verticalSpan = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setColorResource(@ColorRes int id) {
            color = ContextCompat.getColor(context, id);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
