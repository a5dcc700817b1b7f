/*
 * Binds the template screen of a TempletActivity: a frame, a toolbar, save and history entries
 * with their text, container and line views, and several action views. Six views are both stored
 * and given debounced listeners that call the activity's single onClick. Adding a clickable view
 * therefore means a new field here, a listener, and a matching cleanup pair in unbind. Each lookup
 * is required, so a layout lacking any of these ids, or holding another widget type, makes the
 * constructor throw. unbind runs once, clearing twelve activity fields and then the six listeners.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;
import android.widget.FrameLayout;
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
 * Binds TempletActivity's views. Six clickable views, from search to deleteHistory, all reach the
 * single onClick, which must branch on view id.
 */
public class TempletActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind relies on this.
   */
  private TempletActivity target;

  /**
   * Each of these six fields holds a clickable view only so that unbind can remove its listener.
   */
  private View searchView;

  private View imgBackView;

  private View lySaveView;

  private View lyHistoryView;

  private View tvIncludeRightView;

  private View deleteHistoryView;

  @UiThread
  public TempletActivity_ViewBinding(TempletActivity target) {
    // Defaults the root to the window's decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempletActivity_ViewBinding(final TempletActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup with a type check and no listener, so nothing is saved for unbind.
    target.flTemple = Utils.findRequiredViewAsType(source, R.id.fl_temple, "field 'flTemple'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The container, not tvSave, takes the click; tvSave is bound only as a TextView field.
    view = Utils.findRequiredView(source, R.id.ly_save, "field 'lySave' and method 'onClick'");
    target.lySave = Utils.castView(view, R.id.ly_save, "field 'lySave'", LinearLayout.class);
    lySaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_history, "field 'lyHistory' and method 'onClick'");
    target.lyHistory = Utils.castView(view, R.id.ly_history, "field 'lyHistory'", LinearLayout.class);
    lyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // Uses findRequiredView without a cast, so these two are stored as the found View with no type
    // check.
    target.lineSave = Utils.findRequiredView(source, R.id.line_save, "field 'lineSave'");
    target.lineHistory = Utils.findRequiredView(source, R.id.line_history, "field 'lineHistory'");
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onClick'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    tvIncludeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_history, "field 'deleteHistory' and method 'onClick'");
    target.deleteHistory = Utils.castView(view, R.id.delete_history, "field 'deleteHistory'", TextView.class);
    deleteHistoryView = view;
    // This is the last listener. A view added after it needs its own cleanup pair in unbind, or
    // its listener keeps holding the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempletActivity target = this.target;
    // Throws on a repeat call, since target is cleared before any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTemple = null;
    target.search = null;
    target.imgBack = null;
    target.tvSave = null;
    target.lySave = null;
    target.tvHistory = null;
    target.lyHistory = null;
    target.rlToolbar = null;
    target.lineSave = null;
    target.lineHistory = null;
    target.tvIncludeRight = null;
    target.deleteHistory = null;

    // Removed through the saved views, because the matching activity fields were nulled just
    // above.
    searchView.setOnClickListener(null);
    searchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    lySaveView.setOnClickListener(null);
    lySaveView = null;
    lyHistoryView.setOnClickListener(null);
    lyHistoryView = null;
    tvIncludeRightView.setOnClickListener(null);
    tvIncludeRightView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
