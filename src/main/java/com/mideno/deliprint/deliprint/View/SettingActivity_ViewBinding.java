/*
 * Connects SettingActivity's settings screen to its fields: a back image, a title bar, three row
 * layouts that take clicks, two status texts and a switch. Each clickable view gets a debouncing
 * listener that calls the activity's onClick, and the view is also kept in a private ref. unbind
 * clears the activity's fields first and then uses those refs to drop the listeners. Both lists
 * must stay in step with the constructor when views are added or removed.
 */
package com.mideno.deliprint.deliprint.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiSwitchButton;
import com.mideno.deliprint.deliprint.R;

/**
 * Binds SettingActivity's views. Four of them route clicks to onClick, and the other four
 * are plain fields.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * There is one ref per clicked view, and each stays non-null from construction until unbind
   * clears it.
   */
  private View imgBackViewRef;
  private View deviceLyViewRef;
  private View deviceStatusLyViewRef;
  private View introductionLyViewRef;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view spans the whole window, so ids are found anywhere in the activity's layout
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView. The strings name the field and method for that message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // titleLy is looked up between clickable views but gets no listener. Each lookup is
    // independent of the others.
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.device_ly, "field 'deviceLy' and method 'onClick'");
    target.deviceLy = Utils.castView(view, R.id.device_ly, "field 'deviceLy'", LinearLayout.class);
    deviceLyViewRef = view;
    // deviceLy, deviceStatusLy and introductionLy share one handler, so onClick must switch
    // on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_status_ly, "field 'deviceStatusLy' and method 'onClick'");
    target.deviceStatusLy = Utils.castView(view, R.id.device_status_ly, "field 'deviceStatusLy'", LinearLayout.class);
    deviceStatusLyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduction_ly, "field 'introductionLy' and method 'onClick'");
    target.introductionLy = Utils.castView(view, R.id.introduction_ly, "field 'introductionLy'", LinearLayout.class);
    introductionLyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status texts and the switch get no listener from this binding.
    target.tvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'tvDevStatus'", TextView.class);
    target.tvPrintStatus = Utils.findRequiredViewAsType(source, R.id.tv_print_status, "field 'tvPrintStatus'", TextView.class);
    target.volumeSw = Utils.findRequiredViewAsType(source, R.id.volume_sw, "field 'volumeSw'", DeiUiSwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the check above reject any later call, even if a step below
    // throws.
    this.target = null;

    target.imgBack = null;
    target.titleLy = null;
    target.deviceLy = null;
    target.deviceStatusLy = null;
    target.introductionLy = null;
    target.tvDevStatus = null;
    target.tvPrintStatus = null;
    target.volumeSw = null;

    // Each ref is non-null here because the constructor set all four and only this method clears
    // them.
    imgBackViewRef.setOnClickListener(null);
    imgBackViewRef = null;
    deviceLyViewRef.setOnClickListener(null);
    deviceLyViewRef = null;
    deviceStatusLyViewRef.setOnClickListener(null);
    deviceStatusLyViewRef = null;
    introductionLyViewRef.setOnClickListener(null);
    introductionLyViewRef = null;
  }
}
