// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: an on/off switch that
// reports the user's toggles (setCheck does not report).
package com.delicloud.app.deiui.entry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class DeiUiSwitchButton extends Switch {

    private OnChangedListener listener;
    private boolean quiet;

    public DeiUiSwitchButton(Context context) {
        this(context, null);
    }

    public DeiUiSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!quiet && listener != null) {
                    listener.OnChanged(DeiUiSwitchButton.this, isChecked);
                }
            }
        });
    }

    public void setCheck(boolean check) {
        quiet = true;
        setChecked(check);
        quiet = false;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChangedListener {
        void OnChanged(android.view.View view, boolean checkState);
    }
}
