package com.mideno.deliprint.deliprint.Utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description : 文字居中的textview
 */
public class CenterTextView extends AppCompatTextView {

    private StaticLayout myStaticLayout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout wraps at the view's width, so it is rebuilt whenever the size changes. It takes
     * the text, size and colour current at that moment.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initView();
    }

    private void initView() {
        final TextPaint myTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        myTextPaint.setTextSize(this.getTextSize());
        myTextPaint.setColor(this.getCurrentTextColor());
        myStaticLayout = new StaticLayout(this.getText(), myTextPaint, this.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the centred layout instead of TextView's own text drawing. The layout is
        // rebuilt here so it reflects the current text, size and colour.
        initView();
        myStaticLayout.draw(canvas);
    }
}
