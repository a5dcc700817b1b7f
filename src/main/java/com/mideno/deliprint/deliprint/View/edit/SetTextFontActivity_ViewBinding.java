/*
 * Binds SetTextFontActivity's font list and routes clicks on the back image to onClick(View);
 * unbind undoes both, and only once.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class SetTextFontActivity_ViewBinding implements Unbinder {
  private SetTextFontActivity target;

  private View imgBackClick;

  @UiThread
  public SetTextFontActivity_ViewBinding(SetTextFontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTextFontActivity_ViewBinding(final SetTextFontActivity target, View source) {
    this.target = target;

    View view;
    target.fontRv = Utils.findRequiredViewAsType(source, R.id.font_rv, "field 'fontRv'", RecyclerView.class);
    // img_back is looked up only for its click: the activity has no field for it, so the
    // description names the method alone, and the view is kept only in imgBackClick for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackClick = view;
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
    SetTextFontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's reference is dropped; the list's adapter and items are left as they are.
    target.fontRv = null;

    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
