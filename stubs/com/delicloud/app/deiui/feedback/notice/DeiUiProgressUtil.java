// Stands in for the maker's UI kit (com.delicloud.app.deiui), written from the app's calls: a small notice dialog
// with an icon (a spinner when none is given) over a message; it stays until dismiss() or closes itself after the
// given seconds.
package com.delicloud.app.deiui.feedback.notice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class DeiUiProgressUtil {

    public static final DeiUiProgressUtil INSTANCE = new DeiUiProgressUtil();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NoticeFragment current;

    public void show(Context context, FragmentManager manager, String message, boolean cancelable, View icon) {
        dismiss();
        current = new NoticeFragment();
        current.message = message;
        current.icon = icon;
        current.setCancelable(cancelable);
        manager.beginTransaction().add(current, "DeiUiProgress").commitAllowingStateLoss();
    }

    public void displayProgressAutoDismiss(Context context, FragmentManager manager, String message, double seconds, View icon) {
        show(context, manager, message, true, icon);
        final NoticeFragment shown = current;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == shown) {
                    dismiss();
                }
            }
        }, (long) (seconds * 1000));
    }

    public void dismiss() {
        if (current != null) {
            if (current.isAdded()) {
                current.dismissAllowingStateLoss();
            }
            current = null;
        }
    }

    public static class NoticeFragment extends DialogFragment {
        String message;
        View icon;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireContext();
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(pad / 2f);
            panel.setBackground(background);
            View top = icon != null ? icon : new ProgressBar(context);
            if (top.getParent() != null) {
                ((ViewGroup) top.getParent()).removeView(top);
            }
            panel.addView(top);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, 0);
            panel.addView(text);
            dialog.setContentView(panel);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }
    }
}
