// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: a sheet of choices at the
// bottom of the screen over a cancel button; a choice closes the sheet and calls its listener with its index.
package com.delicloud.app.deiui.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DeiUiActionSheetDialogFragment extends BaseDialogFragment {

    public enum SheetItemColor {
        Blue(0xFF2F80ED), Red(0xFFE5484D);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final List<String> names = new ArrayList<>();
    private final List<SheetItemColor> colors = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        for (int i = 0; i < names.size(); i++) {
            final int which = i;
            LinearLayout row = new LinearLayout(context);
            button(context, row, names.get(i), colors.get(i).color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listeners.get(which) != null) {
                        listeners.get(which).onClick(which);
                    }
                }
            });
            panel.addView(row);
        }
        LinearLayout cancelRow = new LinearLayout(context);
        button(context, cancelRow, "取消", COLOR_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancelRow);
        return panel;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static class Builder {
        private final DeiUiActionSheetDialogFragment sheet = new DeiUiActionSheetDialogFragment();

        public Builder addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            sheet.names.add(name);
            sheet.colors.add(color);
            sheet.listeners.add(listener);
            return this;
        }

        public DeiUiActionSheetDialogFragment build() {
            return sheet;
        }
    }
}
