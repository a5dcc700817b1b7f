/*
 * Binds a ModificationPasswordActivity to its layout through Butter Knife. The constructor fills
 * six view fields. It then attaches debounced click listeners to four views, and each one forwards
 * to the activity's single onClick. The back view gets a listener but no field. unbind runs once:
 * it nulls the six fields and then detaches and drops all four stored listener views.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;

public class ModificationPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private ModificationPasswordActivity target;

    /**
     * This field and the next three hold the clickable views so unbind can detach their listeners.
     * They are the send-code, done, delete-password and back views, in that order.
     */
    private View view7f09047e;

    private View view7f090287;

    private View view7f0903c2;

    private View view7f090387;

    @UiThread
    public ModificationPasswordActivity_ViewBinding(ModificationPasswordActivity target) {
        // Uses the window's decor view as the search root, so lookups work only after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModificationPasswordActivity_ViewBinding(final ModificationPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists or if it is not a TextView.
        target.confirmSubTitle = Utils.findRequiredViewAsType(source, R.id.confirm_sub_title, "field 'confirmSubTitle'", TextView.class);
        target.loginVerify = Utils.findRequiredViewAsType(source, R.id.login_verify, "field 'loginVerify'", XEditText.class);
        // The same lookup supplies both the field and the click target, so one lookup is cast
        // instead of searching twice.
        view = Utils.findRequiredView(source, R.id.login_send_verify_code, "field 'loginSendVerifyCode' and method 'onClick'");
        target.loginSendVerifyCode = Utils.castView(view, R.id.login_send_verify_code, "field 'loginSendVerifyCode'", TextView.class);
        view7f09047e = view;
        // Debouncing drops rapid repeat taps, so one burst of taps sends one code request. Every
        // listener here calls the same onClick, which has to branch on the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_done_button, "field 'confirmDoneButton' and method 'onClick'");
        target.confirmDoneButton = Utils.castView(view, R.id.confirm_done_button, "field 'confirmDoneButton'", TextView.class);
        view7f090287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The delete-password icon is both a field and a click source, like the two views before
        // it.
        view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onClick'");
        target.ivDeletePassword = Utils.castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'", ImageView.class);
        view7f0903c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is bound only for clicks, so the activity gets no field for it. The stored
        // reference is still needed so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view7f090387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModificationPasswordActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmSubTitle = null;
        target.loginVerify = null;
        target.loginSendVerifyCode = null;
        target.loginPassword = null;
        target.confirmDoneButton = null;
        target.ivDeletePassword = null;

        // Detaching each listener ends the view's reference back to the activity through the
        // anonymous listener class.
        view7f09047e.setOnClickListener(null);
        view7f09047e = null;
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0903c2.setOnClickListener(null);
        view7f0903c2 = null;
        view7f090387.setOnClickListener(null);
        view7f090387 = null;
    }
}
