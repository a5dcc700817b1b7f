/*
 * Looks up two lists, two error texts and two retry buttons under a fragment's root view and
 * writes them into the fragment's fields, wiring each button to the fragment's onClick. unbind
 * reverses this: it nulls the six fields, then detaches both listeners, and it throws if run a
 * second time.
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
 * Binds the sort and item lists with their error text and retry buttons; both buttons call
 * onClick, which tells them apart by the view passed in.
 */
public class OpenSizeFragment_ViewBinding implements Unbinder {
  private OpenSizeFragment target;

  /**
   * Button references are kept only for unbind, since after the constructor ends the reused local
   * view no longer points at them.
   */
  private View btErrorView;
  private View btErrorItemView;

  @UiThread
  public OpenSizeFragment_ViewBinding(final OpenSizeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field name in the
    // message, when the id is missing under source or the view is of another type.
    target.rlvSort = Utils.findRequiredViewAsType(source, R.id.rlv_sort, "field 'rlvSort'", RecyclerView.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlvItem'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_error, "field 'btError' and method 'onClick'");
    target.btError = Utils.castView(view, R.id.bt_error, "field 'btError'", Button.class);
    btErrorView = view;
    // Debounced, so repeat taps before the main thread's next pass do not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvErrorItem = Utils.findRequiredViewAsType(source, R.id.tv_error_item, "field 'tvErrorItem'", TextView.class);
    // The same untyped lookup and cast as for bt_error, so one reference serves both the field and
    // the listener.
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
    OpenSizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvSort = null;
    target.rlvItem = null;
    target.tvError = null;
    target.btError = null;
    target.tvErrorItem = null;
    target.btErrorItem = null;

    // Without clearing, each button's listener would still hold the fragment captured in the
    // constructor.
    btErrorView.setOnClickListener(null);
    btErrorView = null;
    btErrorItemView.setOnClickListener(null);
    btErrorItemView = null;
  }
}
