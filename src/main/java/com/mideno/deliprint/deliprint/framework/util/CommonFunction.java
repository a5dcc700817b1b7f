package com.mideno.deliprint.deliprint.framework.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CommonFunction {

    /** showType for a popup that sits at the bottom of the parent. */
    public static final int SHOW_BOTTOM = 1;

    private static CommonFunction instance;

    public static synchronized CommonFunction getInstance() {
        if (instance == null) {
            instance = new CommonFunction();
        }
        return instance;
    }

    /**
     * Builds and shows a popup with the given content over parent. A width or height of 0 means
     * full width or wrap content. showType SHOW_BOTTOM puts it at the bottom, anything else in the
     * centre. While it shows, the activity's window is dimmed to alpha; dismissing restores it.
     * With outsideDismiss a tap outside or back closes it.
     */
    public PopupWindow InitPopupWindow(final Activity activity, View content, View parent, int width, int height,
                                       int showType, float alpha, boolean outsideDismiss) {
        PopupWindow pop = new PopupWindow(content,
                width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, outsideDismiss);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(outsideDismiss);
        setWindowAlpha(activity, alpha);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        pop.showAtLocation(parent, showType == SHOW_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER, 0, 0);
        return pop;
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
