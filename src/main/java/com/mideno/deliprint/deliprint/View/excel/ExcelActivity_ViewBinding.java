/*
 * Looks up the ly_weixin ImageView in a root view and stores it in an ExcelActivity's lyWeixin
 * field, then clears that field on unbind. The one-argument constructor uses the activity window's
 * decor view as the root.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class ExcelActivity_ViewBinding implements Unbinder {
  private ExcelActivity target;

  @UiThread
  public ExcelActivity_ViewBinding(ExcelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcelActivity_ViewBinding(ExcelActivity target, View source) {
    this.target = target;

    target.lyWeixin = Utils.findRequiredViewAsType(source, R.id.ly_weixin, "field 'lyWeixin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyWeixin = null;
  }
}
