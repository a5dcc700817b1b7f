/*
 * Connects a fragment to its list, error text and retry button, all found by id under a root view,
 * and routes taps on that button to the fragment's onClick. unbind nulls the fields and removes
 * the click listener, so it must follow the constructor and run just once.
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

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  /**
   * Kept so unbind can detach the listener; the anonymous listener holds the fragment, so leaving
   * it on the button would keep the fragment reachable from the view.
   */
  private View btErrorView;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    View view;
    target.rlvMall = Utils.findRequiredViewAsType(source, R.id.rlv_mall, "field 'rlvMall'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_error, "field 'btError' and method 'onClick'");
    target.btError = Utils.castView(view, R.id.bt_error, "field 'btError'", Button.class);
    btErrorView = view;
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
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMall = null;
    target.tvError = null;
    target.btError = null;

    btErrorView.setOnClickListener(null);
    btErrorView = null;
  }
}
