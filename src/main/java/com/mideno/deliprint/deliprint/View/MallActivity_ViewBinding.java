/*
 * Wires MallActivity's back image, tab bar and pager into its fields and clears them again in
 * unbind. Each lookup is required: a missing id or a view of another type stops the constructor
 * with an exception, and the message names the field given here.
 */
package com.mideno.deliprint.deliprint.View;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.google.android.material.tabs.TabLayout;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallActivity_ViewBinding(MallActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The id mall_tab_layout does not match the field name, and the lookup goes by id alone.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mall_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mMallVp = Utils.findRequiredViewAsType(source, R.id.mall_vp, "field 'mMallVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeated call fails at the check above.
    this.target = null;

    target.imgBack = null;
    target.mTabLayout = null;
    target.mMallVp = null;
  }
}
