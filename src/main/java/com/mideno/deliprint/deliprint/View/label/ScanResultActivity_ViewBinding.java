/*
 * Looks up ten views of a ScanResultActivity under a root view and stores them in the activity's
 * fields, wiring the back and create views to the activity's onClick. Every lookup is required, so
 * construction throws if the layout lacks an id or holds another widget type. The two clickable
 * views are also kept here so that unbind can detach their listeners after the activity's own
 * fields are cleared.
 */
package com.mideno.deliprint.deliprint.View.label;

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

/**
 * Binds ScanResultActivity's views by id. Clicks on the back and create views go to its
 * onClick, and unbind undoes every assignment.
 */
public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private ScanResultActivity target;

  /**
   * Held apart from target.imgBack so its listener can still be removed once unbind has nulled the
   * activity fields.
   */
  private View imgBackView;

  private View createLableView;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because the same reference is both cast into the field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", TextView.class);
    target.goodname = Utils.findRequiredViewAsType(source, R.id.goodname, "field 'goodname'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", TextView.class);
    target.trademark = Utils.findRequiredViewAsType(source, R.id.trademark, "field 'trademark'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_lable, "field 'createLable' and method 'onClick'");
    target.createLable = Utils.castView(view, R.id.create_lable, "field 'createLable'", ImageView.class);
    createLableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultActivity target = this.target;
    // A second unbind throws here because target is nulled just below, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.titleLy = null;
    target.barcode = null;
    target.goodname = null;
    target.address = null;
    target.spec = null;
    target.trademark = null;
    target.price = null;
    target.createLable = null;
    target.recycleView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    createLableView.setOnClickListener(null);
    createLableView = null;
  }
}
