/*
 * Throttles clicks across a view tree by swapping each view's click listener for a wrapper.
 * hockViewGroup walks a view and its descendants depth-first and calls hockView on each, with one
 * overload skipping views whose id is in a list. hockView uses reflection to read the view's
 * internal ListenerInfo, takes its current mOnClickListener and stores a HookListener that
 * forwards to it. Each HookListener keeps its own last-click time, so the throttle applies to each
 * view separately.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class HookClickListenerUtils {

    /**
     * A view whose id is in ids is not wrapped, but the walk still goes into it, so the children
     * of an excluded group are wrapped unless their own ids are listed too. Child groups recurse,
     * which repeats the id check at the top of the call.
     */
    public static void hockViewGroup(View view, List<Integer> ids) {
        if (!ids.contains(view.getId())) {
            hockView(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    hockViewGroup(child, ids);
                } else {
                    if (!ids.contains(child.getId())) {
                        hockView(child);
                    }
                }
            }
        }
    }

    public static void hockViewGroup(View view) {
        hockView(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    hockViewGroup(child);
                } else {
                    hockView(child);
                }
            }
        }
    }

    /**
     * Each call wraps whatever listener is stored at that moment, so calling it twice on one view
     * nests one HookListener inside another. A view with no listener gets a wrapper holding null,
     * which only updates the timer. Every caught reflection failure happens before the set call,
     * so the stored listener stays as it was.
     */
    public static void hockView(View view) {
        try {
            Class viewClazz = Class.forName("android.view.View");
            Method listenerInfoMethod = viewClazz.getDeclaredMethod("getListenerInfo");
            if (!listenerInfoMethod.isAccessible()) {
                listenerInfoMethod.setAccessible(true);
            }
            Object listenerInfo = listenerInfoMethod.invoke(view);
            Class listenerInfoClazz = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListener = listenerInfoClazz.getDeclaredField("mOnClickListener");
            mOnClickListener.setAccessible(true);
            View.OnClickListener originOnClickListener = (View.OnClickListener) mOnClickListener.get(listenerInfo);
            HookListener onClickListener = new HookListener(originOnClickListener);
            mOnClickListener.set(listenerInfo, onClickListener);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private static class HookListener implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        HookListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // A click runs only if more than 1000 ms have passed since the last accepted click,
            // and rejected clicks do not move the timer. After an accepted click at 5000, a tap at
            // 5800 is dropped (800) and one at 6001 runs (1001); a gap of exactly 1000 is dropped.
            // lastClickTime starts at 0, so the first click passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
                lastClickTime = currentTime;
            }else{
                Log.i("频繁点击",v.getTag()+"");
            }
        }
    }
}
