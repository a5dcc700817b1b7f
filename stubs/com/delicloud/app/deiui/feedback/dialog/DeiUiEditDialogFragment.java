// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: a dialog with a title, a
// text field (id "easy_alert_dialog_edit_text") with a hidden length counter (id "edit_text_length") and two
// buttons; confirm passes the typed text to the listener.
package com.delicloud.app.deiui.feedback.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeiUiEditDialogFragment extends BaseDialogFragment {

    private String title;
    private String hint;
    private String editString;
    private int maxLength;
    private OnPositiveClickListener positiveListener;
    private boolean negative;

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        if (!TextUtils.isEmpty(title)) {
            panel.addView(text(context, title, 17, true));
        }
        final EditText editText = new EditText(context);
        editText.setId(appId(context, "easy_alert_dialog_edit_text"));
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (editString != null) {
            editText.setText(editString);
            editText.setSelection(editText.getText().length());
        }
        int pad = dp(context, 16);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pad, pad, pad, 0);
        panel.addView(editText, editParams);
        TextView length = text(context, "", 12, false);
        length.setId(appId(context, "edit_text_length"));
        length.setVisibility(View.GONE);
        panel.addView(length);

        LinearLayout row = buttonRow(context);
        if (negative) {
            button(context, row, "取消", COLOR_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (positiveListener != null) {
            button(context, row, "确定", COLOR_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(DeiUiEditDialogFragment.this, editText.getText().toString());
                }
            });
        }
        panel.addView(row);
        return panel;
    }

    public interface OnPositiveClickListener {
        void onClick(DeiUiEditDialogFragment dialogFragment, String content);
    }

    public static class Builder {
        private final DeiUiEditDialogFragment dialog = new DeiUiEditDialogFragment();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setEditHint(String hint) {
            dialog.hint = hint;
            return this;
        }

        public Builder setEditTextMaxLength(int maxLength) {
            dialog.maxLength = maxLength;
            return this;
        }

        public Builder setEditString(String editString) {
            dialog.editString = editString;
            return this;
        }

        public Builder addEditPositiveBtn(OnPositiveClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        /** A cancel button that closes the dialog. */
        public Builder addNegativeBtn() {
            dialog.negative = true;
            return this;
        }

        public DeiUiEditDialogFragment build() {
            return dialog;
        }
    }
}
