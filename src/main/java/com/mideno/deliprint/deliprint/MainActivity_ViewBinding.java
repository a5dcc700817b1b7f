/*
 * Looks up MainActivity's tab pager, tab bar and root layout and stores them in the activity's
 * fields, then clears those fields on request. The one-argument constructor searches under the
 * window's decor view, so it must run after the content view is set. unbind nulls the fields and
 * can run only once.
 */
package com.mideno.deliprint.deliprint;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.Utils.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The view is cast with a checked type, so the layout must declare this id as CustomViewPager
    // or a subclass.
    target.apartmentMainViewPager = Utils.findRequiredViewAsType(source, R.id.apartment_main_view_pager, "field 'apartmentMainViewPager'", CustomViewPager.class);
    target.apartmentMainTabLayout = Utils.findRequiredViewAsType(source, R.id.apartment_main_tab_layout, "field 'apartmentMainTabLayout'", CommonTabLayout.class);
    target.parentLy = Utils.findRequiredViewAsType(source, R.id.parent_ly, "field 'parentLy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apartmentMainViewPager = null;
    target.apartmentMainTabLayout = null;
    target.parentLy = null;
  }
}
