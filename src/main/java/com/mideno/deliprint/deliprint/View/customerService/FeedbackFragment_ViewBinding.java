/*
 * Binds FeedbackFragment's list, error text, error button and swipe-refresh layout to its fields.
 * Unlike the activity bindings, it has a single constructor that takes the source view, so the
 * caller supplies the fragment's inflated root. unbind nulls the fields, then detaches the
 * button's listener, and throws on a second call.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View btErrorViewRef;

  /**
   * source must be the fragment's own root view. A required id missing from it makes this
   * constructor throw.
   */
  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.rlvFeedback = Utils.findRequiredViewAsType(source, R.id.rlv_feedback, "field 'rlvFeedback'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // bt_error is the only clickable view here. Its clicks go to onClick, debounced.
    view = Utils.findRequiredView(source, R.id.bt_error, "field 'btError' and method 'onClick'");
    target.btError = Utils.castView(view, R.id.bt_error, "field 'btError'", Button.class);
    btErrorViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The swipe-refresh layout is bound after the button, and it gets no listener from this
    // binding.
    target.srlFeedback = Utils.findRequiredViewAsType(source, R.id.srl_feedback, "field 'srlFeedback'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the check above makes any later unbind throw.
    this.target = null;

    target.rlvFeedback = null;
    target.tvError = null;
    target.btError = null;
    target.srlFeedback = null;

    // btErrorViewRef is cleared after its listener is removed, so the button keeps no link to the
    // fragment.
    btErrorViewRef.setOnClickListener(null);
    btErrorViewRef = null;
  }
}
