/*
 * Looks up seven views in DiyLabelActivity's window and stores them in its fields, then attaches
 * debounced listeners to the print button and the back image. unbind later nulls those fields,
 * detaches both listeners and refuses a second call.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds DiyLabelActivity's views. The print and back clicks both reach onClick, which must
 * branch on the view id.
 */
public class DiyLabelActivity_ViewBinding implements Unbinder {
  private DiyLabelActivity target;

  private View btPrintView;

  /**
   * img_back is bound for its click only, with no activity field, so unbind reaches it through
   * this reference.
   */
  private View imgBackView;

  @UiThread
  public DiyLabelActivity_ViewBinding(DiyLabelActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiyLabelActivity_ViewBinding(final DiyLabelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if its id is missing or its view has another type, leaving the
    // earlier fields already set.
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", AppCompatEditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", AppCompatEditText.class);
    target.etLabelName = Utils.findRequiredViewAsType(source, R.id.et_label_name, "field 'etLabelName'", AppCompatEditText.class);
    target.tflLabel = Utils.findRequiredViewAsType(source, R.id.tfl_label, "field 'tflLabel'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_print, "field 'btPrint' and method 'onClick'");
    target.btPrint = Utils.castView(view, R.id.bt_print, "field 'btPrint'", AppCompatButton.class);
    btPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vLabel and vLabelBg are taken without a type check.
    target.vLabel = Utils.findRequiredView(source, R.id.v_label, "field 'vLabel'");
    target.vLabelBg = Utils.findRequiredView(source, R.id.v_label_bg, "field 'vLabelBg'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    DiyLabelActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWidth = null;
    target.etHeight = null;
    target.etLabelName = null;
    target.tflLabel = null;
    target.btPrint = null;
    target.vLabel = null;
    target.vLabelBg = null;

    // Each listener captures target, so it is cleared to release the activity.
    btPrintView.setOnClickListener(null);
    btPrintView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
