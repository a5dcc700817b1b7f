/*
 * Looks up thirty views in the activity's window by id, type-checks each one and stores it in an
 * activity field. It also attaches debounced click listeners to the back image and the add button.
 * The constructor must run on the main thread after the content view is set, and the activity then
 * reads the fields directly. unbind does all the teardown: it clears the back-reference first,
 * nulls every field the constructor set and detaches both listeners. It may be called only once
 * per binding.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the views of AddLableActivity's window into its fields and sends two clicks to
 * onClick. unbind reverses both. Every lookup is required, so a layout missing any of these
 * ids fails here at construction, not later at first use.
 */
public class AddLableActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Once it is null the binding is spent, and that is how unbind detects a
   * second call.
   */
  private AddLableActivity target;

  /**
   * Kept apart from the activity's imgBack field so that unbind can still reach the view and
   * remove its listener after it has already nulled the activity's fields.
   */
  private View imgBackView;

  /**
   * Plays the same role as imgBackView, for the add button's listener.
   */
  private View btnAddView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public AddLableActivity_ViewBinding(AddLableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLableActivity_ViewBinding(final AddLableActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent. castView then checks that the view is an ImageView, and the same view object is
    // reused for the listener below.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener suppresses further clicks on any debounced view until a reset it
    // posts to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both the back image and the add button land here, so onClick has to tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    // Lookups run in sequence and assign as they go. If an id is missing, the exception propagates
    // with the earlier fields already set and the later ones still null.
    target.title_ly = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'title_ly'", RelativeLayout.class);
    target.switchHand = Utils.findRequiredViewAsType(source, R.id.switch_hand, "field 'switchHand'", Switch.class);
    target.sizeSpinner = Utils.findRequiredViewAsType(source, R.id.size_spinner, "field 'sizeSpinner'", Spinner.class);
    target.lySize = Utils.findRequiredViewAsType(source, R.id.ly_size, "field 'lySize'", LinearLayout.class);
    target.pagerSpinner = Utils.findRequiredViewAsType(source, R.id.pager_spinner, "field 'pagerSpinner'", Spinner.class);
    target.lyPager = Utils.findRequiredViewAsType(source, R.id.ly_pager, "field 'lyPager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked as EditText, so a layout that puts a non-editable view at these ids fails the cast
    // here.
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", EditText.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", EditText.class);
    target.lyHand = Utils.findRequiredViewAsType(source, R.id.ly_hand, "field 'lyHand'", LinearLayout.class);
    target.deviceSpinner = Utils.findRequiredViewAsType(source, R.id.device_spinner, "field 'deviceSpinner'", Spinner.class);
    target.lyDevice = Utils.findRequiredViewAsType(source, R.id.ly_device, "field 'lyDevice'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.sceneTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scene_tag_flow_layout, "field 'sceneTagFlowLayout'", TagFlowLayout.class);
    // lineHand and line1 are fetched without a type check, so any View at these ids is accepted.
    target.lineHand = Utils.findRequiredView(source, R.id.line_hand, "field 'lineHand'");
    target.pagerlineSpinner = Utils.findRequiredViewAsType(source, R.id.pagerline_spinner, "field 'pagerlineSpinner'", Spinner.class);
    target.lyPagerLine = Utils.findRequiredViewAsType(source, R.id.ly_pager_line, "field 'lyPagerLine'", LinearLayout.class);
    target.paperSpecPreviewLayout = Utils.findRequiredViewAsType(source, R.id.paper_spec_preview_layout, "field 'paperSpecPreviewLayout'", LinearLayout.class);
    target.tvPagerWidth = Utils.findRequiredViewAsType(source, R.id.tv_pager_width, "field 'tvPagerWidth'", EditText.class);
    target.lyPagerWidth = Utils.findRequiredViewAsType(source, R.id.ly_pager_width, "field 'lyPagerWidth'", LinearLayout.class);
    target.leftGapPreTv = Utils.findRequiredViewAsType(source, R.id.left_gap_pre_tv, "field 'leftGapPreTv'", AppCompatTextView.class);
    // The cast requires the layout to use DeiUiStepView or a subclass at this id.
    target.leftGapStepView = Utils.findRequiredViewAsType(source, R.id.left_gap_step_view, "field 'leftGapStepView'", DeiUiStepView.class);
    target.rightGapPreTv = Utils.findRequiredViewAsType(source, R.id.right_gap_pre_tv, "field 'rightGapPreTv'", AppCompatTextView.class);
    target.rightGapStepView = Utils.findRequiredViewAsType(source, R.id.right_gap_step_view, "field 'rightGapStepView'", DeiUiStepView.class);
    target.lyPagerMultiSet = Utils.findRequiredViewAsType(source, R.id.ly_pager_multi_set, "field 'lyPagerMultiSet'", LinearLayout.class);
    target.blackFlagStepView = Utils.findRequiredViewAsType(source, R.id.black_flag_step_view, "field 'blackFlagStepView'", DeiUiStepView.class);
    target.lyBlackpagerHeight = Utils.findRequiredViewAsType(source, R.id.ly_blackpager_height, "field 'lyBlackpagerHeight'", LinearLayout.class);
    target.lySwichSize = Utils.findRequiredViewAsType(source, R.id.ly_swich_size, "field 'lySwichSize'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before any other work, so a second call hits
    // the IllegalStateException instead of running the teardown twice.
    AddLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity outlives this
    // binding. Activity code that touches these fields after unbind sees null.
    target.imgBack = null;
    target.title_ly = null;
    target.switchHand = null;
    target.sizeSpinner = null;
    target.lySize = null;
    target.pagerSpinner = null;
    target.lyPager = null;
    target.btnAdd = null;
    target.tvWidth = null;
    target.tvHeight = null;
    target.lyHand = null;
    target.deviceSpinner = null;
    target.lyDevice = null;
    target.tvName = null;
    target.sceneTagFlowLayout = null;
    target.lineHand = null;
    target.pagerlineSpinner = null;
    target.lyPagerLine = null;
    target.paperSpecPreviewLayout = null;
    target.tvPagerWidth = null;
    target.lyPagerWidth = null;
    target.leftGapPreTv = null;
    target.leftGapStepView = null;
    target.rightGapPreTv = null;
    target.rightGapStepView = null;
    target.lyPagerMultiSet = null;
    target.blackFlagStepView = null;
    target.lyBlackpagerHeight = null;
    target.lySwichSize = null;
    target.line1 = null;

    // Each anonymous listener captures target, so a view still holding its listener would keep the
    // activity reachable; removing the listeners breaks that link.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
