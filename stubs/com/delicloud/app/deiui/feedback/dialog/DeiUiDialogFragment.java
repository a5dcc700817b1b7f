// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: a dialog with a title, a
// message and up to two buttons; a button calls its listener back (the plain cancel button just closes).
package com.delicloud.app.deiui.feedback.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeiUiDialogFragment extends BaseDialogFragment {

    private String title;
    private String message;
    private String positiveText;
    private OnClickListener positiveListener;
    private String negativeText;
    private OnClickListener negativeListener;

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        if (!TextUtils.isEmpty(title)) {
            panel.addView(text(context, title, 17, true));
        }
        if (!TextUtils.isEmpty(message)) {
            panel.addView(text(context, message, 15, false));
        }
        LinearLayout row = buttonRow(context);
        if (negativeText != null) {
            addButton(context, row, negativeText, COLOR_NEGATIVE, negativeListener);
        }
        if (positiveText != null) {
            addButton(context, row, positiveText, COLOR_POSITIVE, positiveListener);
        }
        panel.addView(row);
        return panel;
    }

    private void addButton(Context context, LinearLayout row, String text, int color, final OnClickListener listener) {
        TextView button = button(context, row, text, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DeiUiDialogFragment.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final DeiUiDialogFragment dialog = new DeiUiDialogFragment();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder addPositiveBtn(String text, OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder addNegativeBtn(String text, OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        /** A cancel button that closes the dialog. */
        public Builder addNegativeBtn() {
            return addNegativeBtn("取消", null);
        }

        public DeiUiDialogFragment build() {
            return dialog;
        }
    }
}
