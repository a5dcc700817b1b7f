// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: a number field between
// a minus and a plus button. A value outside [min, max], typed or stepped to, goes to the InputStepIllegalListener
// and is not taken; every value taken goes to the OnStepChangeListener. setStep takes any value.
package com.delicloud.app.deiui.entry;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeiUiStepView extends LinearLayout {

    public final EditText stepEt;
    private float step = 1;
    private float min = 1;
    private float max = Integer.MAX_VALUE;
    private boolean settingText;
    private InputStepIllegalListener inputIllegalListener;
    private OnStepChangeListener onStepChangeListener;

    public DeiUiStepView(Context context) {
        this(context, null);
    }

    public DeiUiStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("-", -1);
        stepEt = new EditText(context);
        stepEt.setGravity(Gravity.CENTER);
        stepEt.setSingleLine(true);
        stepEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        TextView plus = button("+", 1);
        addView(minus);
        addView(stepEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plus);
        showStep();
        stepEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText || s.length() == 0) {
                    return;
                }
                try {
                    offer(Float.parseFloat(s.toString()), false);
                } catch (NumberFormatException ignored) {
                    // a lone "." is not a number yet
                }
            }
        });
    }

    private TextView button(String text, final int delta) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(20);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                offer(step + delta, true);
            }
        });
        return button;
    }

    private void offer(float value, boolean show) {
        if (value < min || value > max) {
            if (inputIllegalListener != null) {
                inputIllegalListener.onStepIllegal(value);
            }
            return;
        }
        take(value, show);
    }

    private void take(float value, boolean show) {
        boolean changed = value != step;
        step = value;
        if (show) {
            showStep();
        }
        if (changed && onStepChangeListener != null) {
            onStepChangeListener.onStepChange(value);
        }
    }

    private void showStep() {
        settingText = true;
        String text = step == (long) step ? String.valueOf((long) step) : String.valueOf(step);
        stepEt.setText(text);
        stepEt.setSelection(stepEt.getText().length());
        settingText = false;
    }

    public void setStep(float value) {
        take(value, true);
    }

    public int getStep() {
        return (int) step;
    }

    public float getFloatStep() {
        return step;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMin() {
        return min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMax() {
        return max;
    }

    /** The most digits the field takes. */
    public void setMaxLength(int length) {
        stepEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public EditText getStepEt() {
        return stepEt;
    }

    public void setInputIllegalListener(InputStepIllegalListener listener) {
        this.inputIllegalListener = listener;
    }

    public void setOnStepChangedListener(OnStepChangeListener listener) {
        this.onStepChangeListener = listener;
    }

    public interface InputStepIllegalListener {
        void onStepIllegal(float currentStep);
    }

    public interface OnStepChangeListener {
        void onStepChange(float currentStep);
    }
}
