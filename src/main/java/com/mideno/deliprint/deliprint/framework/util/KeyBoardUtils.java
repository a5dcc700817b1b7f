/*
 * Static helpers around InputMethodManager that show or hide the soft keyboard for a field, a view
 * or an activity's focused view. Two helpers also compare a view's id against a list of ids,
 * either to clear its focus or to test whether it is one of the listed EditText fields.
 */
package com.mideno.deliprint.deliprint.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is first requested for the given field, then toggled with forced-show and
        // implicit-hide flags.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 强制隐藏键盘
     */
    public static void hideInputForce(Activity activity) {
        // The window token comes from the focused view, so nothing happens without an activity or
        // a focused view.
        if (activity == null || activity.getCurrentFocus() == null)
            return;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
    
    /**
     * 显示键盘
     */
    public static void showInput(Context context,View view) {
        InputMethodManager msg  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (msg!=null) {
            // Focus is requested first because showSoftInput targets the view that has input
            // focus.
            view.requestFocus();
            msg.showSoftInput(view, 0);
        }
    }

    /**
     * 去掉focus
     */
    public static void clearViewFocus(View event, int... vid) {
        // A null view or an empty id list leaves focus untouched.
        if (event == null || vid == null || vid.length <= 0)
            return;
        for (int v : vid) {
            // Focus is cleared only when the view's id is listed; the loop stops at the first
            // match.
            if (event.getId() == v) {
                event.clearFocus();
                return;
            }
        }
    }

    /**
     * 是否为指定id的输入框
     */
    public static boolean isFocusEditText(View event, int... vid) {
        // Views that are not EditText always give false, whatever ids are passed.
        if (event instanceof EditText) {
            EditText et = (EditText) event;
            for (int v : vid) {
                if (et.getId() == v)
                    return true;
            }
        }
        return false;
    }
}
