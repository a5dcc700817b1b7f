/*
 * Fills seven fields of CreateBlackFlagLabelActivity from its window and attaches debounced
 * listeners to the back and use-label views. Neither of those two views is stored on the activity.
 * unbind nulls the seven fields, detaches both listeners and throws if run a second time.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds CreateBlackFlagLabelActivity's views. The back and use-label clicks both go to
 * onClick, which must branch on the view id.
 */
public class CreateBlackFlagLabelActivity_ViewBinding implements Unbinder {
  private CreateBlackFlagLabelActivity target;

  private View imgBackView;

  /**
   * The activity has no field for the use-label view, so this is the only reference to it, and
   * unbind needs it to remove the listener.
   */
  private View useLabelView;

  @UiThread
  public CreateBlackFlagLabelActivity_ViewBinding(CreateBlackFlagLabelActivity target) {
    // Requires the content view to be set already, because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBlackFlagLabelActivity_ViewBinding(final CreateBlackFlagLabelActivity target,
      View source) {
    this.target = target;

    View view;
    // etWidth is read from left_height_ed and etHeight from right_height_ed. Field names and ids
    // differ, so layout edits must keep these ids.
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.left_height_ed, "field 'etWidth'", AppCompatEditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.right_height_ed, "field 'etHeight'", AppCompatEditText.class);
    target.etLabelName = Utils.findRequiredViewAsType(source, R.id.label_name_et, "field 'etLabelName'", AppCompatEditText.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.black_flag_step_view, "field 'mStepView'", DeiUiStepView.class);
    target.tflLabel = Utils.findRequiredViewAsType(source, R.id.scene_tag_flow_layout, "field 'tflLabel'", TagFlowLayout.class);
    // vLabel and vLabelBg take no type check; any View is accepted.
    target.vLabel = Utils.findRequiredView(source, R.id.v_label_black_flag, "field 'vLabel'");
    target.vLabelBg = Utils.findRequiredView(source, R.id.v_label_bg_black_flag, "field 'vLabelBg'");
    // The description names only the method because no activity field receives this view; the
    // binding's own field is what keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_label, "method 'onClick'");
    useLabelView = view;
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
    CreateBlackFlagLabelActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWidth = null;
    target.etHeight = null;
    target.etLabelName = null;
    target.mStepView = null;
    target.tflLabel = null;
    target.vLabel = null;
    target.vLabelBg = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // alive.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    useLabelView.setOnClickListener(null);
    useLabelView = null;
  }
}
