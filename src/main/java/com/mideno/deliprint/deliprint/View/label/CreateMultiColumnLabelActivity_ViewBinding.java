/*
 * Binds CreateMultiColumnLabelActivity's views from its window into ten activity fields, including
 * a ConstraintLayout Group and two step views. Clicks on the confirm text and the back image go
 * through debounced listeners to the activity's onClick, which has to tell them apart by view id.
 * The binding keeps its own references to both clicked views so that unbind can detach their
 * listeners after nulling the activity's fields. unbind throws if called a second time.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CreateMultiColumnLabelActivity_ViewBinding implements Unbinder {
  private CreateMultiColumnLabelActivity target;

  /**
   * Separate from the activity's confirmTv field, which unbind nulls before it removes this view's
   * listener.
   */
  private View confirmTvView;

  /**
   * img_back has no activity field, so this is the binding's only handle on it.
   */
  private View imgBackView;

  @UiThread
  public CreateMultiColumnLabelActivity_ViewBinding(CreateMultiColumnLabelActivity target) {
    // Looks up from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMultiColumnLabelActivity_ViewBinding(final CreateMultiColumnLabelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if its id is missing or its view has another type. The fields
    // assigned before that point stay set.
    target.paperSpecPreviewLayout = Utils.findRequiredViewAsType(source, R.id.paper_spec_preview_layout, "field 'paperSpecPreviewLayout'", LinearLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", AppCompatEditText.class);
    target.paperWidthEt = Utils.findRequiredViewAsType(source, R.id.paper_width_et, "field 'paperWidthEt'", AppCompatEditText.class);
    target.sceneTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scene_tag_flow_layout, "field 'sceneTagFlowLayout'", TagFlowLayout.class);
    target.leftGapStepView = Utils.findRequiredViewAsType(source, R.id.left_gap_step_view, "field 'leftGapStepView'", DeiUiStepView.class);
    target.rightGapStepView = Utils.findRequiredViewAsType(source, R.id.right_gap_step_view, "field 'rightGapStepView'", DeiUiStepView.class);
    // A Group is looked up like any other view, and the cast fails if the id belongs to a
    // different class.
    target.diyGroup = Utils.findRequiredViewAsType(source, R.id.diy_group, "field 'diyGroup'", Group.class);
    target.specSetLayout = Utils.findRequiredViewAsType(source, R.id.spec_set_layout, "field 'specSetLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler, so confirmTv and the listener refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", AppCompatTextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.diyContentTv = Utils.findRequiredViewAsType(source, R.id.diy_content_tv, "field 'diyContentTv'", TextView.class);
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
    CreateMultiColumnLabelActivity target = this.target;
    // A repeat call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paperSpecPreviewLayout = null;
    target.nameEt = null;
    target.paperWidthEt = null;
    target.sceneTagFlowLayout = null;
    target.leftGapStepView = null;
    target.rightGapStepView = null;
    target.diyGroup = null;
    target.specSetLayout = null;
    target.confirmTv = null;
    target.diyContentTv = null;

    // Each listener captures target, so it is removed to stop the views from holding the activity.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
