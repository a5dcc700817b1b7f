/*
 * Binds a fragment's emptyLy layout and contentList list, looked up by id under its root view,
 * into the fragment's fields, and clears both in unbind.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class SearchDetailFragment_ViewBinding implements Unbinder {
  private SearchDetailFragment target;

  @UiThread
  public SearchDetailFragment_ViewBinding(SearchDetailFragment target, View source) {
    this.target = target;

    // A layout lacking either id, or holding a view of another type under it, makes the
    // constructor throw IllegalStateException.
    target.emptyLy = Utils.findRequiredViewAsType(source, R.id.empty_ly, "field 'emptyLy'", LinearLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the call throws.
    SearchDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLy = null;
    target.contentList = null;
  }
}
