/*
 * Connects a LoginVerifyConfirmActivity to the views in its layout with Butter Knife. The
 * constructor looks up six views by id and stores them in the activity's fields. It sends clicks
 * on the send-code and confirm views to the activity's single onClick method. unbind reverses
 * this: it clears the fields, detaches both listeners, and may run only once per binding.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;

public class LoginVerifyConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private LoginVerifyConfirmActivity target;

    /**
     * Kept only so unbind can remove the click listener from the send-code view.
     */
    private View view7f09047e;

    private View view7f090286;

    @UiThread
    public LoginVerifyConfirmActivity_ViewBinding(LoginVerifyConfirmActivity target) {
        // Searches the whole window by using the decor view as the root, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginVerifyConfirmActivity_ViewBinding(final LoginVerifyConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception if the layout has no view with this id or the view is of another
        // class, so a layout change breaks binding at once instead of leaving a null field.
        target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
        target.confirmSubTitle = Utils.findRequiredViewAsType(source, R.id.confirm_sub_title, "field 'confirmSubTitle'", TextView.class);
        // The view is looked up once and then cast, because the same view serves as both the field
        // and the click source.
        view = Utils.findRequiredView(source, R.id.login_send_verify_code, "field 'tvSendVerifyCode' and method 'onClick'");
        target.tvSendVerifyCode = Utils.castView(view, R.id.login_send_verify_code, "field 'tvSendVerifyCode'", TextView.class);
        view7f09047e = view;
        // Butter Knife's debouncing listener lets only one click through from a quick burst, so a
        // double tap does not request two codes. Both listeners call the same onClick, which must
        // tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loginVerify = Utils.findRequiredViewAsType(source, R.id.login_verify, "field 'loginVerify'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
        target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        view7f090286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginVerifyConfirmActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceAgreement = null;
        target.confirmSubTitle = null;
        target.tvSendVerifyCode = null;
        target.loginVerify = null;
        target.confirmButton = null;
        target.checkAgree = null;

        // Removing the listener ends the view's reference to the activity held through the
        // anonymous listener, so a view that outlives the activity does not keep it in memory.
        view7f09047e.setOnClickListener(null);
        view7f09047e = null;
        view7f090286.setOnClickListener(null);
        view7f090286 = null;
    }
}
