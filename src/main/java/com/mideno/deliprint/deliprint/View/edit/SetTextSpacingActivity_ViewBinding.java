/*
 * Wires SetTextSpacingActivity's views into the activity: the spacing_tv and line_tv EditTexts
 * each sit beside a decrease image and an increase image, and those four images plus back and save
 * feed the click handler. Each click view is stored both in an activity field and in a field of
 * this binding, so unbind can still detach its listener after nulling the activity's fields.
 * Lookups fail fast: the first missing or mistyped id throws IllegalStateException and leaves the
 * earlier fields assigned.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.view.View;
import android.widget.EditText;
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

/**
 * Binds SetTextSpacingActivity's fields and six clickable views, all routed to one
 * onClick(View). Unbind detaches all six and may run only once.
 */
public class SetTextSpacingActivity_ViewBinding implements Unbinder {
  private SetTextSpacingActivity target;

  private View imgBackClick;

  private View saveClick;

  private View spacingDecreseClick;

  private View spacingAddClick;

  private View lineDecreseClick;

  private View lineAddClick;

  @UiThread
  public SetTextSpacingActivity_ViewBinding(SetTextSpacingActivity target) {
    // Roots the lookups at the decor view, so call this only once the activity's layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTextSpacingActivity_ViewBinding(final SetTextSpacingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    // spacingTv is bound as an EditText and gets no text watcher here, so any reaction to typed
    // values belongs to the activity.
    target.spacingTv = Utils.findRequiredViewAsType(source, R.id.spacing_tv, "field 'spacingTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.spacing_decrese, "field 'spacingDecrese' and method 'onClick'");
    target.spacingDecrese = Utils.castView(view, R.id.spacing_decrese, "field 'spacingDecrese'", ImageView.class);
    spacingDecreseClick = view;
    // Rapid taps are debounced: after one tap reaches onClick, further clicks are ignored until
    // the main thread re-enables the listener, so very fast repeated taps may count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spacing_add, "field 'spacingAdd' and method 'onClick'");
    target.spacingAdd = Utils.castView(view, R.id.spacing_add, "field 'spacingAdd'", ImageView.class);
    spacingAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ly1 only gets a field; nothing here makes it clickable.
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly1, "field 'ly1'", LinearLayout.class);
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.line_decrese, "field 'lineDecrese' and method 'onClick'");
    target.lineDecrese = Utils.castView(view, R.id.line_decrese, "field 'lineDecrese'", ImageView.class);
    lineDecreseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_add, "field 'lineAdd' and method 'onClick'");
    target.lineAdd = Utils.castView(view, R.id.line_add, "field 'lineAdd'", ImageView.class);
    lineAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTextSpacingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read and cleared before anything else, so a second call throws at once instead
    // of dereferencing the click fields, which are already null.
    this.target = null;

    target.imgBack = null;
    target.save = null;
    target.titleLy = null;
    target.spacingTv = null;
    target.spacingDecrese = null;
    target.spacingAdd = null;
    target.ly1 = null;
    target.lineTv = null;
    target.lineDecrese = null;
    target.lineAdd = null;

    // Each click view is detached and then released; because this happens after the activity's
    // fields are nulled, it relies only on this binding's own references.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    spacingDecreseClick.setOnClickListener(null);
    spacingDecreseClick = null;
    spacingAddClick.setOnClickListener(null);
    spacingAddClick = null;
    lineDecreseClick.setOnClickListener(null);
    lineDecreseClick = null;
    lineAddClick.setOnClickListener(null);
    lineAddClick = null;
  }
}
