/*
 * Attaches a fragment to four views found by id under the given root view, and later detaches
 * them. The constructor writes each found view into the matching fragment field, and unbind sets
 * those fields back to null. The constructor must run once the root view exists, and unbind may be
 * called only once per binding.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class HomeHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released, so a second unbind
   * throws.
   */
  private HomeHistoryFragment target;

  @UiThread
  public HomeHistoryFragment_ViewBinding(HomeHistoryFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.tvClearLabel = Utils.findRequiredViewAsType(source, R.id.tv_clear_label, "field 'tvClearLabel'", TextView.class);
    target.tvDeleteLabel = Utils.findRequiredViewAsType(source, R.id.tv_delete_label, "field 'tvDeleteLabel'", TextView.class);
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layoutOperate'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvClearLabel = null;
    target.tvDeleteLabel = null;
    target.layoutOperate = null;
  }
}
