// Stands in for Android-PickerView 4.x (com.bigkoo.pickerview), not served: one wheel of options; submit reports the
// picked index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int textSize, int textColorCenter,
                             String title, String cancelText, String submitText, int cancelColor, int submitColor,
                             int dividerColor) {
        super(context, title, cancelText, submitText, cancelColor, submitColor, dividerColor);
        this.listener = listener;
        this.picker = addWheel(textSize, textColorCenter);
    }

    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels come from toString() alone here, while the library shows getPickerViewText()
            // for items implementing IPickerViewData.
            names[i] = String.valueOf(optionsItems.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(0);
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, submit);
        }
    }
}
