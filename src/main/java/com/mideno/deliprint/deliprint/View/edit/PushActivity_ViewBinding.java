/*
 * Binds PushActivity's views into its fields and sends clicks from the back image and the push
 * text view to onViewClicked(View), the single handler that tells them apart by the view argument.
 * The constructor assigns fields in order and throws IllegalStateException at the first id that is
 * missing or of the wrong type. unbind undoes this once, nulling the fields and detaching both
 * listeners.
 */
package com.mideno.deliprint.deliprint.View.edit;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

public class PushActivity_ViewBinding implements Unbinder {
  private PushActivity target;

  private View imgBackClick;

  private View btnPushClick;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    // Searches from the window's decor view, so this belongs after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(final PushActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnPush is cast to TextView, so the layout may use any TextView subclass under btn_push, a
    // Button included.
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'onViewClicked'");
    target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", TextView.class);
    btnPushClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.lableImg = Utils.findRequiredViewAsType(source, R.id.lable_img, "field 'lableImg'", ImageView.class);
    target.lableSize = Utils.findRequiredViewAsType(source, R.id.lable_size, "field 'lableSize'", TextView.class);
    // lableName is an EditText here, while the preview screen binds a TextView under the same id,
    // because each binding casts to its own activity's field type.
    target.lableName = Utils.findRequiredViewAsType(source, R.id.lable_name, "field 'lableName'", EditText.class);
    target.machineSpinner = Utils.findRequiredViewAsType(source, R.id.machine_spinner, "field 'machineSpinner'", Spinner.class);
    target.sizeSpinner = Utils.findRequiredViewAsType(source, R.id.size_spinner, "field 'sizeSpinner'", Spinner.class);
    target.lySize = Utils.findRequiredViewAsType(source, R.id.ly_size, "field 'lySize'", LinearLayout.class);
    // switchFrame and the three spinners get no listener from this binding, so any reaction to
    // their changes belongs to the activity.
    target.switchFrame = Utils.findRequiredViewAsType(source, R.id.switch_frame, "field 'switchFrame'", Switch.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'typeSpinner'", Spinner.class);
    target.lyType = Utils.findRequiredViewAsType(source, R.id.ly_type, "field 'lyType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.btnPush = null;
    target.titleLy = null;
    target.lableImg = null;
    target.lableSize = null;
    target.lableName = null;
    target.machineSpinner = null;
    target.sizeSpinner = null;
    target.lySize = null;
    target.switchFrame = null;
    target.typeSpinner = null;
    target.lyType = null;

    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    btnPushClick.setOnClickListener(null);
    btnPushClick = null;
  }
}
