/*
 * Finds the R.id.switch_listname Switch in an ExcelBindActivity's views, stores it in
 * switchListname, and clears that field again on unbind.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class ExcelBindActivity_ViewBinding implements Unbinder {
  private ExcelBindActivity target;

  @UiThread
  public ExcelBindActivity_ViewBinding(ExcelBindActivity target) {
    // Searches from the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcelBindActivity_ViewBinding(ExcelBindActivity target, View source) {
    this.target = target;

    target.switchListname = Utils.findRequiredViewAsType(source, R.id.switch_listname, "field 'switchListname'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExcelBindActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchListname = null;
  }
}
