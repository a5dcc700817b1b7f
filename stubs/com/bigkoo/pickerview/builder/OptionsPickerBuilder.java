// Stands in for Android-PickerView 4.x (com.bigkoo.pickerview), not served: builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private String cancelText = "取消";
    private String submitText = "确定";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /** NumberPicker rows keep their own spacing. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    /** The wheel shows no unit labels. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // This stub fixes the text size at 18 and the colors at black, gray, blue and light gray,
        // while the library's builder also has setters for them, such as setContentTextSize.
        return new OptionsPickerView<>(context, listener, 18, Color.BLACK, title, cancelText, submitText,
                Color.GRAY, Color.BLUE, Color.LTGRAY);
    }
}
