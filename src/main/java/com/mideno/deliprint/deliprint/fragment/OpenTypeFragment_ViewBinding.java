/*
 * Binds a fragment's sort and item lists, their error texts and their retry buttons by looking up
 * each id under the given root view, and forwards button taps to the fragment's onClick. The
 * constructor must run after that root view is built. unbind clears the fields and both listeners,
 * and it may run only once.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

/**
 * Binds the sort and item lists, their error text and two retry buttons; one onClick serves
 * both, so it must check the view it is given.
 */
public class OpenTypeFragment_ViewBinding implements Unbinder {
  private OpenTypeFragment target;

  /**
   * Held so unbind can remove the listeners; each listener captures the fragment, so a button left
   * with one keeps the fragment reachable.
   */
  private View btErrorView;
  private View btErrorItemView;

  @UiThread
  public OpenTypeFragment_ViewBinding(final OpenTypeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw IllegalStateException,
    // whose message carries the quoted field description.
    target.rlvSort = Utils.findRequiredViewAsType(source, R.id.rlv_sort, "field 'rlvSort'", RecyclerView.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlvItem'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_error, "field 'btError' and method 'onClick'");
    target.btError = Utils.castView(view, R.id.bt_error, "field 'btError'", Button.class);
    btErrorView = view;
    // Debounced, so a quick second tap before the main thread's next pass is dropped instead of
    // calling onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvErrorItem = Utils.findRequiredViewAsType(source, R.id.tv_error_item, "field 'tvErrorItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_error_item, "field 'btErrorItem' and method 'onClick'");
    target.btErrorItem = Utils.castView(view, R.id.bt_error_item, "field 'btErrorItem'", Button.class);
    btErrorItemView = view;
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
    // The target field is nulled before anything else, so a repeated unbind hits the null check
    // and throws rather than touching the already cleared button fields.
    OpenTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvSort = null;
    target.rlvItem = null;
    target.tvError = null;
    target.btError = null;
    target.tvErrorItem = null;
    target.btErrorItem = null;

    // Detaching the listeners here lets the buttons outlive the fragment without holding on to it.
    btErrorView.setOnClickListener(null);
    btErrorView = null;
    btErrorItemView.setOnClickListener(null);
    btErrorItemView = null;
  }
}
