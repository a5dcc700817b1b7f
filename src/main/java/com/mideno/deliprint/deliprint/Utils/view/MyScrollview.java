/*
 * A ScrollView subclass that only passes its three constructors to ScrollView and adds no
 * behavior; scroll tracking goes through the listener setter it inherits.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home screen's ScrollView; HomeFragment follows its scroll through setOnScrollChangeListener.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
