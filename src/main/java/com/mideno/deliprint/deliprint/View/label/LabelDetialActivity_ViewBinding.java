/*
 * Binds LabelDetialActivity's window into eighteen activity fields, mostly TextViews and the
 * LinearLayouts around them. Clicks on the back image and the use view go through debounced
 * listeners to the activity's onClick, which must branch on the view id. Both clicked views are
 * also fields, so each is looked up once and cast before its listener is set. unbind clears the
 * target first, nulls every field, then detaches the two listeners through the binding's own
 * references. It throws on a repeat call.
 */
package com.mideno.deliprint.deliprint.View.label;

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

import com.mideno.deliprint.deliprint.R;

public class LabelDetialActivity_ViewBinding implements Unbinder {
  private LabelDetialActivity target;

  /**
   * Kept apart from the activity's imgBack field, which unbind nulls before it removes this view's
   * listener.
   */
  private View imgBackView;

  /**
   * Plays the same role for the use view.
   */
  private View useView;

  @UiThread
  public LabelDetialActivity_ViewBinding(LabelDetialActivity target) {
    // Uses the decor view as the root, so the content view must already be set; otherwise the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelDetialActivity_ViewBinding(final LabelDetialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView, so the listener is attached only to a checked view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The use view must be a TextView or a subclass in the layout, even though it is wired for
    // clicks.
    view = Utils.findRequiredView(source, R.id.use, "field 'use' and method 'onClick'");
    target.use = Utils.castView(view, R.id.use, "field 'use'", TextView.class);
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Goes through the same debounced path as the back image, so a fast double tap calls onClick
      // once.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups assign as they go, so a missing id here leaves imgBack and use bound and the rest
    // null when the exception propagates.
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.lableImg = Utils.findRequiredViewAsType(source, R.id.lable_img, "field 'lableImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.machine = Utils.findRequiredViewAsType(source, R.id.machine, "field 'machine'", TextView.class);
    target.printBack = Utils.findRequiredViewAsType(source, R.id.print_back, "field 'printBack'", TextView.class);
    target.pagerType = Utils.findRequiredViewAsType(source, R.id.pager_type, "field 'pagerType'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", TextView.class);
    target.pagerWidth = Utils.findRequiredViewAsType(source, R.id.pager_width, "field 'pagerWidth'", TextView.class);
    target.pagerWidthGap = Utils.findRequiredViewAsType(source, R.id.pager_width_gap, "field 'pagerWidthGap'", TextView.class);
    target.lyPagerWidthGap = Utils.findRequiredViewAsType(source, R.id.ly_pager_width_gap, "field 'lyPagerWidthGap'", LinearLayout.class);
    target.pagerBlackGap = Utils.findRequiredViewAsType(source, R.id.pager_black_gap, "field 'pagerBlackGap'", TextView.class);
    target.lyPagerBackGap = Utils.findRequiredViewAsType(source, R.id.ly_pager_back_gap, "field 'lyPagerBackGap'", LinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly2, "field 'ly2'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.lyPrintlist = Utils.findRequiredViewAsType(source, R.id.ly_printlist, "field 'lyPrintlist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelDetialActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity lives on; activity code
    // that reads them after unbind sees null.
    target.imgBack = null;
    target.use = null;
    target.titleLy = null;
    target.lableImg = null;
    target.name = null;
    target.size = null;
    target.machine = null;
    target.printBack = null;
    target.pagerType = null;
    target.list = null;
    target.pagerWidth = null;
    target.pagerWidthGap = null;
    target.lyPagerWidthGap = null;
    target.pagerBlackGap = null;
    target.lyPagerBackGap = null;
    target.ly2 = null;
    target.tvNotice = null;
    target.lyPrintlist = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    useView.setOnClickListener(null);
    useView = null;
  }
}
