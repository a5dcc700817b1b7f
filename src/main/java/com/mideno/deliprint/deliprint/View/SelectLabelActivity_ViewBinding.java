/*
 * Binds SelectLabelActivity's toolbar, two lists and two clickable views, and routes both clicks
 * to the activity's onClick through debouncing listeners. The constructor keeps each clickable
 * view in a private ref so unbind can later detach its listener. unbind first nulls the activity's
 * fields, then clears those listeners, and throws if called twice.
 */
package com.mideno.deliprint.deliprint.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class SelectLabelActivity_ViewBinding implements Unbinder {
  private SelectLabelActivity target;

  /**
   * These are kept apart from the activity's fields because unbind nulls those first and still
   * needs these views to remove their listeners.
   */
  private View imgBackViewRef;
  private View tvDiyViewRef;

  @UiThread
  public SelectLabelActivity_ViewBinding(SelectLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLabelActivity_ViewBinding(final SelectLabelActivity target, View source) {
    this.target = target;

    View view;
    // Find and cast are done separately so the same view can also receive a listener. Both clicks
    // reach one onClick, which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackViewRef = view;
    // The anonymous listener captures target, so it holds a reference to the activity until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diy, "field 'tvDiy' and method 'onClick'");
    target.tvDiy = Utils.castView(view, R.id.tv_diy, "field 'tvDiy'", TextView.class);
    tvDiyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views take no clicks, so finding and casting happen in one call.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rlvSort = Utils.findRequiredViewAsType(source, R.id.rlv_sort, "field 'rlvSort'", RecyclerView.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlvItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvDiy = null;
    target.rlToolbar = null;
    target.rlvSort = null;
    target.rlvItem = null;

    // Setting the listener to null drops the anonymous listener and, with it, the captured
    // activity reference.
    imgBackViewRef.setOnClickListener(null);
    imgBackViewRef = null;
    tvDiyViewRef.setOnClickListener(null);
    tvDiyViewRef = null;
  }
}
