/*
 * Binds a SetPasswordActivity to its layout through Butter Knife. The constructor fills four
 * fields. It also gives the done view and the delete-password icon debounced listeners that both
 * call the activity's onClick. unbind may run once: it nulls the fields and then removes both
 * listeners.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value makes a second unbind call throw.
     */
    private SetPasswordActivity target;

    /**
     * This and the next field are kept so unbind can remove the two click listeners.
     */
    private View view7f090287;

    private View view7f0903c2;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // Uses the decor view as the lookup root, so call it only after the activity's layout is
        // in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id. The view is then cast once and used as
        // both the field and the click source.
        view = Utils.findRequiredView(source, R.id.confirm_done_button, "field 'confirmDoneButton' and method 'onClick'");
        target.confirmDoneButton = Utils.castView(view, R.id.confirm_done_button, "field 'confirmDoneButton'", TextView.class);
        view7f090287 = view;
        // The debouncing listener passes on only one click from a quick burst. This stops a double
        // tap on the done button from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvPhoneNum is filled from the confirm_sub_title id, so the layout must contain a
        // TextView with that id.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.confirm_sub_title, "field 'tvPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onClick'");
        target.ivDeletePassword = Utils.castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'", ImageView.class);
        view7f0903c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", XEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordActivity target = this.target;
        // Calling unbind again after bindings were cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmDoneButton = null;
        target.tvPhoneNum = null;
        target.ivDeletePassword = null;
        target.loginPassword = null;

        // Removes the listener so the view no longer refers to the activity through the anonymous
        // class.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0903c2.setOnClickListener(null);
        view7f0903c2 = null;
    }
}
