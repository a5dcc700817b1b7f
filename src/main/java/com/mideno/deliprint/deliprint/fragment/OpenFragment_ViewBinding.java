/*
 * Looks up OpenFragment's tabLayout and viewPager in the given view by id and assigns them, then
 * sets both back to null in unbind.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.google.android.material.tabs.TabLayout;

public class OpenFragment_ViewBinding implements Unbinder {
  private OpenFragment target;

  @UiThread
  public OpenFragment_ViewBinding(OpenFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
