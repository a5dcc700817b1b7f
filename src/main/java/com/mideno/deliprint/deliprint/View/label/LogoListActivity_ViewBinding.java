/*
 * Connects LogoListActivity's back button to onViewClicked: the constructor finds img_back under a
 * root view and sets a debouncing click listener, and unbind removes it and drops both references.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class LogoListActivity_ViewBinding implements Unbinder {
  private LogoListActivity target;

  private View imgBackView;

  @UiThread
  public LogoListActivity_ViewBinding(LogoListActivity target) {
    // With no root given, img_back is searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoListActivity_ViewBinding(final LogoListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if img_back is missing; the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
