/*
 * Wires the print preview screen's views into PrintPreViewActivity's fields and connects five
 * clickable views to its onClick(View). The two-argument constructor looks up each id under a root
 * view, casts it to the declared field type and stores it directly in the activity. The click
 * views are also kept in this binding so that unbind can detach them. unbind may run only once,
 * and afterwards the activity's bound fields are null and none of the five views calls back into
 * it. A missing id or a wrong view type stops construction with an IllegalStateException that
 * names the field.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.R;
import com.google.android.material.tabs.TabLayout;

import flying.exsticker.NewExSticker;

public class PrintPreViewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set by the constructor and cleared by unbind,
   * which uses its null value to detect a second call.
   */
  private PrintPreViewActivity target;

  /**
   * These click-view fields point to the same View objects as the activity's fields, so unbind can
   * still remove listeners after it has nulled the activity's fields.
   */
  private View imgBackClick;

  /**
   * Holds the view bound to printBlackGapGuideIv, not a separate control; the next field likewise
   * holds the view bound to printBlackGapGuideTv.
   */
  private View printHandfulAdjustIvClick;

  private View printHandfulAdjustTvClick;

  private View printBtnClick;

  private View emptyLyClick;

  @UiThread
  public PrintPreViewActivity_ViewBinding(PrintPreViewActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the activity's
    // content view is set; before that the ids are absent and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPreViewActivity_ViewBinding(final PrintPreViewActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the id is missing or the
    // view has another type; for img_back it names both the field and the handler because one view
    // serves both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
    // this one is dispatched; ButterKnife keeps that enable flag static, so a click on any
    // debounced view briefly blocks the others as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views route to the same onClick(View), so the view passed in is
        // the only thing that tells them apart.
        target.onClick(p0);
      }
    });
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.mExSticker = Utils.findRequiredViewAsType(source, R.id.exsticker, "field 'mExSticker'", NewExSticker.class);
    target.lableName = Utils.findRequiredViewAsType(source, R.id.lable_name, "field 'lableName'", TextView.class);
    target.lableSpec = Utils.findRequiredViewAsType(source, R.id.lable_spec, "field 'lableSpec'", TextView.class);
    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", RelativeLayout.class);
    target.printDirectionTabLayout = Utils.findRequiredViewAsType(source, R.id.direction_tabLayout, "field 'printDirectionTabLayout'", TabLayout.class);
    // Group is a ConstraintLayout helper, so this field changes the visibility of the views it
    // references rather than acting as a container itself.
    target.printPaperTypeGroup = Utils.findRequiredViewAsType(source, R.id.print_type_group, "field 'printPaperTypeGroup'", Group.class);
    target.printPaperTypeTabLayout = Utils.findRequiredViewAsType(source, R.id.print_type_tab_layout, "field 'printPaperTypeTabLayout'", TabLayout.class);
    target.printBlackGapGroup = Utils.findRequiredViewAsType(source, R.id.print_black_gap_group, "field 'printBlackGapGroup'", Group.class);
    target.printBlackGapStepView = Utils.findRequiredViewAsType(source, R.id.print_black_gap_step, "field 'printBlackGapStepView'", DeiUiStepView.class);
    view = Utils.findRequiredView(source, R.id.print_black_gap_guide_iv, "field 'printBlackGapGuideIv' and method 'onClick'");
    target.printBlackGapGuideIv = Utils.castView(view, R.id.print_black_gap_guide_iv, "field 'printBlackGapGuideIv'", ImageView.class);
    printHandfulAdjustIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_black_gap_guide_tv, "field 'printBlackGapGuideTv' and method 'onClick'");
    target.printBlackGapGuideTv = Utils.castView(view, R.id.print_black_gap_guide_tv, "field 'printBlackGapGuideTv'", TextView.class);
    printHandfulAdjustTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printDensityStepView = Utils.findRequiredViewAsType(source, R.id.print_desti_step, "field 'printDensityStepView'", DeiUiStepView.class);
    target.printNumStepView = Utils.findRequiredViewAsType(source, R.id.print_num_step, "field 'printNumStepView'", DeiUiStepView.class);
    target.printQualityTabLayout = Utils.findRequiredViewAsType(source, R.id.print_quality_tab_layout, "field 'printQualityTabLayout'", TabLayout.class);
    target.llPrint = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'llPrint'", ConstraintLayout.class);
    target.printQualityTv = Utils.findRequiredViewAsType(source, R.id.print_quality_tv, "field 'printQualityTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.printNumTv = Utils.findRequiredViewAsType(source, R.id.print_num_tv, "field 'printNumTv'", TextView.class);
    // lableBack is bound as a plain View with no cast, so any view type under this id is accepted.
    target.lableBack = Utils.findRequiredView(source, R.id.lable_back, "field 'lableBack'");
    target.printDirectionTv = Utils.findRequiredViewAsType(source, R.id.print_direction_tv, "field 'printDirectionTv'", TextView.class);
    target.printTypeTv = Utils.findRequiredViewAsType(source, R.id.print_type_tv, "field 'printTypeTv'", TextView.class);
    target.printBlackGapTv = Utils.findRequiredViewAsType(source, R.id.print_black_gap_tv, "field 'printBlackGapTv'", TextView.class);
    target.printInvisibleContainer = Utils.findRequiredViewAsType(source, R.id.print_invisible_container, "field 'printInvisibleContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onClick'");
    target.printBtn = Utils.castView(view, R.id.print_btn, "field 'printBtn'", Button.class);
    printBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printExcelTv = Utils.findRequiredViewAsType(source, R.id.print_excel_tv, "field 'printExcelTv'", TextView.class);
    target.printExcelStartStep = Utils.findRequiredViewAsType(source, R.id.print_excel_start_step, "field 'printExcelStartStep'", DeiUiStepView.class);
    target.printExcelEndStep = Utils.findRequiredViewAsType(source, R.id.print_excel_end_step, "field 'printExcelEndStep'", DeiUiStepView.class);
    target.printExcel = Utils.findRequiredViewAsType(source, R.id.print_excel, "field 'printExcel'", ConstraintLayout.class);
    // framePrint is bound without a listener, so its checked state is read or observed by the
    // activity itself.
    target.framePrint = Utils.findRequiredViewAsType(source, R.id.frame_print, "field 'framePrint'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.empty_ly, "field 'emptyLy' and method 'onClick'");
    target.emptyLy = Utils.castView(view, R.id.empty_ly, "field 'emptyLy'", RelativeLayout.class);
    emptyLyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printXStep = Utils.findRequiredViewAsType(source, R.id.print_x_step, "field 'printXStep'", DeiUiStepView.class);
    target.printYStep = Utils.findRequiredViewAsType(source, R.id.print_y_step, "field 'printYStep'", DeiUiStepView.class);
    target.lyPy = Utils.findRequiredViewAsType(source, R.id.ly_py, "field 'lyPy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second call finds null and
    // throws instead of touching the views again.
    PrintPreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree; activity code
    // that reads these fields after unbind gets null.
    target.imgBack = null;
    target.titleLy = null;
    target.mExSticker = null;
    target.lableName = null;
    target.lableSpec = null;
    target.vBg = null;
    target.printDirectionTabLayout = null;
    target.printPaperTypeGroup = null;
    target.printPaperTypeTabLayout = null;
    target.printBlackGapGroup = null;
    target.printBlackGapStepView = null;
    target.printBlackGapGuideIv = null;
    target.printBlackGapGuideTv = null;
    target.printDensityStepView = null;
    target.printNumStepView = null;
    target.printQualityTabLayout = null;
    target.llPrint = null;
    target.printQualityTv = null;
    target.titleTv = null;
    target.printNumTv = null;
    target.lableBack = null;
    target.printDirectionTv = null;
    target.printTypeTv = null;
    target.printBlackGapTv = null;
    target.printInvisibleContainer = null;
    target.printBtn = null;
    target.printExcelTv = null;
    target.printExcelStartStep = null;
    target.printExcelEndStep = null;
    target.printExcel = null;
    target.framePrint = null;
    target.emptyLy = null;
    target.printXStep = null;
    target.printYStep = null;
    target.lyPy = null;

    // Removing each listener drops the anonymous callbacks that capture the activity, so views
    // that outlive the binding can no longer reach it.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    printHandfulAdjustIvClick.setOnClickListener(null);
    printHandfulAdjustIvClick = null;
    printHandfulAdjustTvClick.setOnClickListener(null);
    printHandfulAdjustTvClick = null;
    printBtnClick.setOnClickListener(null);
    printBtnClick = null;
    emptyLyClick.setOnClickListener(null);
    emptyLyClick = null;
  }
}
