/*
 * Finds a list, two text labels and a container under the fragment's root view by id and stores
 * them in the fragment's fields; unbind sets them to null again. No click handling is wired, and
 * each lookup throws IllegalStateException if its id is missing or the view's type does not match.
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

public class PrintHistoryFragment_ViewBinding implements Unbinder {
  private PrintHistoryFragment target;

  @UiThread
  public PrintHistoryFragment_ViewBinding(PrintHistoryFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.tvClearLabel = Utils.findRequiredViewAsType(source, R.id.tv_clear_label, "field 'tvClearLabel'", TextView.class);
    target.tvDeleteLabel = Utils.findRequiredViewAsType(source, R.id.tv_delete_label, "field 'tvDeleteLabel'", TextView.class);
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layoutOperate'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it first means a second unbind meets null and throws.
    PrintHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvClearLabel = null;
    target.tvDeleteLabel = null;
    target.layoutOperate = null;
  }
}
