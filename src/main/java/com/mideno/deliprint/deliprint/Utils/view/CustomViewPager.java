/*
 * Both touch entry points return false while locked, so the pager neither takes gestures from its
 * children nor scrolls on a drag. When unlocked, they defer to ViewPager. locked starts false.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setLocked(true); setCurrentItem still moves it.
 */
public class CustomViewPager extends ViewPager {

    private boolean locked;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, the short circuit skips super, so ViewPager's drag tracking never sees the
        // event.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
