/*
 * Binds FeedbackActivity's title bar, tab bar and pager as plain fields. Its back image and
 * feedback button become click sources that call onClick through debouncing listeners. Views that
 * get listeners are also kept in private refs, which unbind uses after nulling the fields to
 * detach those listeners. Calling unbind a second time throws.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.google.android.material.tabs.TabLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These refs are needed only by unbind, to detach the listeners set in the constructor.
   */
  private View imgBackViewRef;
  private View btFeedbackViewRef;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // img_back and bt_feedback both call onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_feedback, "field 'btFeedback' and method 'onClick'");
    target.btFeedback = Utils.castView(view, R.id.bt_feedback, "field 'btFeedback'", Button.class);
    btFeedbackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields makes a second unbind fail at once rather than clear
    // the fields twice.
    this.target = null;

    target.titleLy = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgBack = null;
    target.btFeedback = null;

    // Removing each listener releases the target that the anonymous listener captured.
    imgBackViewRef.setOnClickListener(null);
    imgBackViewRef = null;
    btFeedbackViewRef.setOnClickListener(null);
    btFeedbackViewRef = null;
  }
}
