/*
 * Binds SetTextSizeActivity's title bar, save text and text-size step view into its fields and
 * hooks back and save clicks to its onClick(View). Construction fails with IllegalStateException
 * on the first missing or mistyped id. unbind clears the fields and both listeners, and throws if
 * it is called twice.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.R;

public class SetTextSizeActivity_ViewBinding implements Unbinder {
  private SetTextSizeActivity target;

  private View imgBackClick;

  /**
   * Kept so that unbind can detach save's listener after the activity's save field is already
   * null.
   */
  private View saveClick;

  @UiThread
  public SetTextSizeActivity_ViewBinding(SetTextSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTextSizeActivity_ViewBinding(final SetTextSizeActivity target, View source) {
    this.target = target;

    View view;
    // Back and save both route to onClick(View), which separates them by the view it
    // receives. A fast double tap on save is handled once per main-thread pass.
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
    // The step view gets no listener here, so the activity has to observe its value changes
    // itself.
    target.textSizeStepView = Utils.findRequiredViewAsType(source, R.id.text_size_stepView, "field 'textSizeStepView'", DeiUiStepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTextSizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.save = null;
    target.titleLy = null;
    target.textSizeStepView = null;

    // Listeners are removed after the fields are nulled, which works because imgBackClick and
    // saveClick hold their own references to the views.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
  }
}
