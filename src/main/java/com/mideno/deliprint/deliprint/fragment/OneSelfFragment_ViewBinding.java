/*
 * Connects a fragment to the views under its root by id, writing each one into a fragment field,
 * and sends taps on four of them to the fragment's single onClick. Because one handler serves all
 * four, onClick has to tell them apart by the view it receives. unbind nulls every field and
 * removes the four listeners. After that the fragment must not use these fields, and a second
 * unbind fails.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class OneSelfFragment_ViewBinding implements Unbinder {
  private OneSelfFragment target;

  /**
   * Each of these four holds a view that was given a click listener, so unbind can detach it
   * later; the local variable view is reused for every lookup and would not keep them.
   */
  private View deleteLabelBtnView;
  private View moveLabelBtnView;

  private View tvAddLabelTypeView;
  private View tvEditLabelView;

  @UiThread
  public OneSelfFragment_ViewBinding(final OneSelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent under source or the view has another type. So a layout missing any of these ids fails
    // here rather than later.
    target.labelRefreshLayout = Utils.findRequiredViewAsType(source, R.id.label_refresh_layout, "field 'labelRefreshLayout'", SwipeRefreshLayout.class);
    target.rvLabelFolder = Utils.findRequiredViewAsType(source, R.id.rv_label_folder, "field 'rvLabelFolder'", RecyclerView.class);
    target.rlvOneself = Utils.findRequiredViewAsType(source, R.id.rlv_oneself, "field 'rlvOneself'", RecyclerView.class);
    target.actionGroup = Utils.findRequiredViewAsType(source, R.id.action_group, "field 'actionGroup'", Group.class);
    target.selectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'selectNumTv'", TextView.class);
    // The view is fetched untyped first so that the same reference can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.delete_label_btn, "field 'deleteLabelBtn' and method 'onClick'");
    target.deleteLabelBtn = Utils.castView(view, R.id.delete_label_btn, "field 'deleteLabelBtn'", AppCompatButton.class);
    deleteLabelBtnView = view;
    // Each listener calls the fragment captured by the final parameter, which is why unbind must
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_label_btn, "field 'moveLabelBtn' and method 'onClick'");
    target.moveLabelBtn = Utils.castView(view, R.id.move_label_btn, "field 'moveLabelBtn'", AppCompatButton.class);
    moveLabelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_label_type, "field 'tvAddLabelType' and method 'onClick'");
    target.tvAddLabelType = Utils.castView(view, R.id.tv_add_label_type, "field 'tvAddLabelType'", TextView.class);
    tvAddLabelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_label, "field 'tvEditLabel' and method 'onClick'");
    target.tvEditLabel = Utils.castView(view, R.id.tv_edit_label, "field 'tvEditLabel'", TextView.class);
    tvEditLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id layout_operate is stored in the field named operateLayout; here the id and the field
    // name differ.
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'operateLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing so the field can be nulled first; a second call then finds
    // null and throws.
    OneSelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelRefreshLayout = null;
    target.rvLabelFolder = null;
    target.rlvOneself = null;
    target.actionGroup = null;
    target.selectNumTv = null;
    target.deleteLabelBtn = null;
    target.moveLabelBtn = null;
    target.layoutEdit = null;
    target.tvAddLabelType = null;
    target.tvEditLabel = null;
    target.operateLayout = null;

    // Removing the listeners drops each view's hold on the fragment through the captured target.
    deleteLabelBtnView.setOnClickListener(null);
    deleteLabelBtnView = null;
    moveLabelBtnView.setOnClickListener(null);
    moveLabelBtnView = null;
    tvAddLabelTypeView.setOnClickListener(null);
    tvAddLabelTypeView = null;
    tvEditLabelView.setOnClickListener(null);
    tvEditLabelView = null;
  }
}
