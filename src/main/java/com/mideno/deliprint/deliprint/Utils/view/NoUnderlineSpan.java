/*
 * Defines an underline span that draws linked text in the paint's link colour with its underline
 * turned off.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Description: 用于去掉 TextView 中带下划线的样式
 */
public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
