// Stands in for Android-PickerView 4.x (com.bigkoo.pickerview), not served: wheels for the year, month, day, hour,
// minute and second that the type turns on; submit reports the picked date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, boolean[] type,
                          int textSize, int textColorCenter, String title, String cancelText, String submitText,
                          int cancelColor, int submitColor, int dividerColor) {
        super(context, title, cancelText, submitText, cancelColor, submitColor, dividerColor);
        this.listener = listener;
        this.date = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            // A NumberPicker wraps from its last value to its first (minute 59 back to 0) without
            // carrying into the next field, while the library's wheels stop at their ends unless
            // set cyclic.
            NumberPicker picker = addWheel(textSize, textColorCenter);
            int min = FIELDS[i] == Calendar.YEAR ? 1900 : FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = FIELDS[i] == Calendar.YEAR ? 2100 : this.date.getActualMaximum(FIELDS[i]);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(this.date.get(FIELDS[i]));
            if (FIELDS[i] == Calendar.MONTH) {
                // months are shown 1..12
                String[] names = new String[12];
                for (int m = 0; m < 12; m++) {
                    names[m] = String.valueOf(m + 1);
                }
                picker.setDisplayedValues(names);
            }
            final int field = FIELDS[i];
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setField(field, newVal);
                }
            });
            pickers[i] = picker;
        }
    }

    private void setField(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            NumberPicker dayPicker = pickers[2];
            if (dayPicker != null) {
                dayPicker.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
                dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            date.set(field, value);
        }
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), submit);
        }
    }
}
