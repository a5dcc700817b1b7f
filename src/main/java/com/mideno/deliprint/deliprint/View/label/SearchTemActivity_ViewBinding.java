/*
 * Finds the back button, search field, search and delete controls, tab layout, view pager and
 * search layout of a SearchTemActivity and writes them into its fields. Three of them get
 * debounced click listeners that call the same onClick with the clicked view. Lookups are
 * required, so a layout missing any id or holding the wrong widget type makes construction throw.
 * unbind clears the fields and listeners once and throws on a repeat call.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds SearchTemActivity's views. The back, search and delete views all share onClick,
 * which has to tell them apart by view id.
 */
public class SearchTemActivity_ViewBinding implements Unbinder {
  private SearchTemActivity target;

  private View imgBackView;

  /**
   * Kept for unbind; target.search is already null by the time its listener is removed.
   */
  private View searchView;

  private View ivDeleteView;

  @UiThread
  public SearchTemActivity_ViewBinding(SearchTemActivity target) {
    // Binds against the decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTemActivity_ViewBinding(final SearchTemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound with a type check but without a click listener, unlike the views around it.
    target.eidtSeach = Utils.findRequiredViewAsType(source, R.id.eidt_seach, "field 'eidtSeach'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern as the back view: one lookup, then a cast into the field, with the view kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets so that a repeat call fails the check above.
    this.target = null;

    target.imgBack = null;
    target.eidtSeach = null;
    target.search = null;
    target.ivDelete = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchLayout = null;

    // Listeners go last, removed through the views saved here rather than through the now-null
    // activity fields.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
