/*
 * Watches every global layout pass of the activity's decor view and compares the window's visible
 * height with the last height it settled on. The first pass only records a baseline. A later pass
 * whose height differs by more than MIN_KEYBOARD_HEIGHT pixels reports a show (the height shrank)
 * or a hide (it grew) with the difference, then adopts the new height as the baseline.
 * setRootViewVisibleHeight overwrites that baseline, and cleanListener drops the callback and
 * detaches from the tree observer.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing from changes of the window's visible height.
 */
public class SoftKeyBoardListener {
    /** Smaller height changes (e.g. the bar of suggestions) are not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Zero means there is no baseline yet, so the first pass (or the first one after
            // setRootViewVisibleHeight(0)) only stores the height and reports nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Example: baseline 1800 and visible 1100 gives 700 > 200, so keyBoardShow(700) fires
            // and the baseline becomes 1100; a later 1800 gives keyBoardHide(700). A change of 150
            // fires nothing and keeps the old baseline, so small changes add up against the old
            // height.
            if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        }
    };

    /**
     * Observation starts here and lasts until cleanListener removes the layout listener.
     */
    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Replaces the baseline; passing 0 makes the next layout pass record a fresh one without
     * reporting.
     */
    public void setRootViewVisibleHeight(int rootViewVisibleHeight) {
        this.rootViewVisibleHeight = rootViewVisibleHeight;
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * The callback is cleared first, and the layout listener is then removed, so no report arrives
     * after this returns.
     */
    public void cleanListener() {
        onSoftKeyBoardChangeListener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
