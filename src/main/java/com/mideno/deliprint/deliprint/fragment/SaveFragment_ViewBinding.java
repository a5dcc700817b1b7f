/*
 * Stores a fragment's two lists and a RelativeLayout, found by id under its root view, in the
 * fragment's fields, and clears them in unbind. Any missing id or mismatched type throws
 * IllegalStateException when the binding is built.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class SaveFragment_ViewBinding implements Unbinder {
  private SaveFragment target;

  @UiThread
  public SaveFragment_ViewBinding(SaveFragment target, View source) {
    this.target = target;

    target.rvLabelFolder = Utils.findRequiredViewAsType(source, R.id.rv_label_folder, "field 'rvLabelFolder'", RecyclerView.class);
    target.rlvOneself = Utils.findRequiredViewAsType(source, R.id.rlv_oneself, "field 'rlvOneself'", RecyclerView.class);
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.ly_more, "field 'lyMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabelFolder = null;
    target.rlvOneself = null;
    target.lyMore = null;
  }
}
