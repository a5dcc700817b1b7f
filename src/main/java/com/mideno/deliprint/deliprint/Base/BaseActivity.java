/*
 * Gives every screen a shared set of UI helpers: toasts, alerts, a permission prompt, screen jumps
 * and two loading dialogs made by one builder. Each loading dialog is built on its first show,
 * kept in its own field and reused, and dismissing it only hides it. onCreate registers the screen
 * on the default EventBus; onDestroy unregisters it and closes the three dialogs held in fields,
 * so none of them outlives the activity. The ActivityResponsable progress methods drive the first
 * loading dialog, which showLoading also uses, together with its cancel listener.
 */
package com.mideno.deliprint.deliprint.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mideno.deliprint.deliprint.framework.util.ActivityResponsable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens: toasts, two independent loading dialogs (the second one, used while
 * printing, cannot be cancelled with the back key), the permission prompt and screen jumps.
 * Subclasses call setContentView themselves.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityResponsable {
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives this same code and can tell this prompt's answer apart by it.
     */
    private static final int REQUEST_CODE_POWER = 0x0100;

    /**
     * Set to this in onCreate, so it is null only before onCreate has run.
     */
    protected Context mContext;
    /**
     * Shared by showLoading, showProgressDialog, dismissLoading and dismissProgressDialog; null
     * until the first of those shows it.
     */
    private Dialog mLoadingDialog;
    /**
     * Used only by showLoadingTwo and showTextLoading; it is always made non-cancelable, so it
     * stays up until dismissLoadingTwo.
     */
    private Dialog mLoadingDialogTwo;
    /**
     * Last permission prompt shown; showPowerDialog checks it so that two prompts never stack, and
     * onDestroy closes it.
     */
    private AlertDialog mPowerDialog;
    /** The text of the dialog showTextLoading shows, for a caller to update. */
    protected TextView lodingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // screens with @Subscribe handlers get the app's events while they live
        try {
            // register throws EventBusException when the class has no subscriber methods, and
            // catching it lets such screens still be created.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe handlers
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check matters because a screen without handlers was never registered in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closing the dialogs before super.onDestroy keeps their windows from outliving the
        // activity's window.
        dismissLoading();
        dismissLoadingTwo();
        if (mPowerDialog != null && mPowerDialog.isShowing()) {
            mPowerDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String msg) {
        // The dialog instance is shared with showProgressDialog, so the cancel listener a caller
        // set there is cleared here; otherwise a plain loading dialog could fire it.
        mLoadingDialog = showLoadingDialog(mLoadingDialog, msg, true);
        if (mLoadingDialog != null) mLoadingDialog.setOnCancelListener(null);
    }

    public void dismissLoading() {
        // Hides the dialog but keeps the instance, so the next show reuses it; a dialog never
        // created is a no-op.
        dismissDialog(mLoadingDialog);
    }

    public void showLoadingTwo(String msg) {
        // Passing false means neither the back key nor an outside tap closes this dialog.
        mLoadingDialogTwo = showLoadingDialog(mLoadingDialogTwo, msg, false);
    }

    public void showTextLoading() {
        // The dialog shows a fixed message; lodingText then points at that message view so a
        // caller can change the text while it shows, and it stays unset if the activity was
        // finishing before the dialog was ever made.
        showLoadingTwo("加载中...");
        if (mLoadingDialogTwo != null) lodingText = mLoadingDialogTwo.findViewById(android.R.id.message);
    }

    public void dismissLoadingTwo() {
        dismissDialog(mLoadingDialogTwo);
    }

    public void jumpToOtherActivity(Intent intent) {
        // Keeps the current screen on the back stack.
        jumpToOtherActivity(intent, false);
    }

    public void jumpToOtherActivity(Intent intent, boolean finishSelf) {
        // finish comes after startActivity, so the new screen is already requested when this one
        // closes.
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /**
     * Tells the user why the permissions are needed; confirming asks the system for them.
     */
    public void showPowerDialog(String reason, final String[] permissions) {
        // No prompt on a finishing activity, and none while one is already up.
        if (isFinishing() || (mPowerDialog != null && mPowerDialog.isShowing())) {
            return;
        }
        // The negative button has no listener and only closes the dialog; the positive one asks
        // the system, and the answer arrives with REQUEST_CODE_POWER.
        mPowerDialog = new AlertDialog.Builder(this)
                .setMessage(reason)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, REQUEST_CODE_POWER);
                    }
                })
                .show();
    }

    @Override
    public void showProgressDialog(String msg, boolean cancel, DialogInterface.OnCancelListener onCancelListener) {
        // Same dialog as showLoading; onCancelListener runs only when cancel is true and the user
        // cancels, and passing null clears an earlier listener.
        mLoadingDialog = showLoadingDialog(mLoadingDialog, msg, cancel);
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnCancelListener(onCancelListener);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // Cancelable, with no listener.
        showProgressDialog(msg, true, null);
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoading();
    }

    @Override
    public void alert(String title, String text, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                      String negativeBtnText, DialogInterface.OnClickListener negativeListener) {
        // Defaults to a cancelable alert.
        alert(title, text, positiveBtnText, positiveListener, negativeBtnText, negativeListener, true);
    }

    @Override
    public void alert(String title, String text, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                      String negativeBtnText, DialogInterface.OnClickListener negativeListener, Boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // cancelable == null || cancelable treats null as true and never unboxes a null Boolean;
        // these alerts are not kept in a field, so onDestroy does not close them.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(positiveBtnText, positiveListener)
                .setNegativeButton(negativeBtnText, negativeListener)
                .setCancelable(cancelable == null || cancelable)
                .show();
    }

    /**
     * Callers must store the result. If the activity is finishing, it returns the input unchanged,
     * which is still null on a first call. Example: showLoading("A") creates the dialog, sets "A"
     * and shows it; a later showLoading("") reuses it, hides the text and skips show because it is
     * already showing.
     */
    private Dialog showLoadingDialog(Dialog dialog, String msg, boolean cancelable) {
        if (isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = createLoadingDialog();
        }
        // Relies on createLoadingDialog giving the message view the id android.R.id.message.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setText(msg);
        // A null or empty message hides the text and leaves only the spinner.
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        // When already visible, the text and cancelability change in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds the layout in code: a vertical, centred box with 20dp padding and a dark translucent
     * rounded background, holding a spinner above white text. On a density of 2.0, pad is 40 px,
     * the corner radius 20 px and the text's top gap 20 px.
     */
    private Dialog createLoadingDialog() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB value: alpha 0xCC over black, so mostly opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        content.setBackground(background);
        content.addView(new ProgressBar(this));
        TextView message = new TextView(this);
        // This id is how showLoadingDialog and showTextLoading find the text.
        message.setId(android.R.id.message);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, pad / 2, 0, 0);
        content.addView(message);

        Dialog dialog = new Dialog(this);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Outside taps never close it; the back key follows setCancelable in showLoadingDialog.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the rounded box.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void dismissDialog(Dialog dialog) {
        // Null-safe, so it can be called before the dialog exists or after it is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
