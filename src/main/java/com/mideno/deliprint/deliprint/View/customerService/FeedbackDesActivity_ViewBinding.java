/*
 * Binds FeedbackDesActivity's feedback form: title, model and description inputs with their labels
 * and counters, an upload list, a reply section with two constraint Groups, a submit button, a
 * toolbar text and background line views. The back image, model-look text, reply phone text and
 * submit button get debouncing listeners that call the activity's single onClick. Their views are
 * also stored in private refs, so unbind can detach those listeners after nulling all twenty-two
 * activity fields. Adding a view here means adding a matching null assignment in unbind, and for a
 * clickable view a ref as well.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mideno.deliprint.deliprint.R;

/**
 * Binds FeedbackDesActivity's form views. Four of them forward clicks to onClick, and the
 * remaining views are plain fields.
 */
public class FeedbackDesActivity_ViewBinding implements Unbinder {
  private FeedbackDesActivity target;

  /**
   * These are the refs for the clickable views. unbind needs them after the activity's fields are
   * nulled.
   */
  private View imgBackViewRef;
  private View tvModelLookViewRef;
  private View tvDesReplyPhoneViewRef;
  private View btFeedbackViewRef;

  @UiThread
  public FeedbackDesActivity_ViewBinding(FeedbackDesActivity target) {
    // The window's decor view is the search root, so this works only once the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDesActivity_ViewBinding(final FeedbackDesActivity target, View source) {
    this.target = target;

    View view;
    // If any required view is missing, the constructor throws partway, leaving the earlier fields
    // assigned and returning no binding object.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleLy = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'titleLy'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // etTitle, etModel and etDes are cast to AppCompatEditText, so the layout must declare those
    // ids with that class or a subclass.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model_look, "field 'tvModelLook' and method 'onClick'");
    target.tvModelLook = Utils.castView(view, R.id.tv_model_look, "field 'tvModelLook'", TextView.class);
    tvModelLookViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", AppCompatEditText.class);
    // The counter texts and the upload list take no clicks from this binding.
    target.tvDesNumber = Utils.findRequiredViewAsType(source, R.id.tv_des_number, "field 'tvDesNumber'", TextView.class);
    target.tvDesPhoto = Utils.findRequiredViewAsType(source, R.id.tv_des_photo, "field 'tvDesPhoto'", TextView.class);
    target.tvDesPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_des_photo_number, "field 'tvDesPhotoNumber'", TextView.class);
    target.rlvUpload = Utils.findRequiredViewAsType(source, R.id.rlv_upload, "field 'rlvUpload'", RecyclerView.class);
    target.tvDesReplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_des_reply_title, "field 'tvDesReplyTitle'", TextView.class);
    // Clicks on the reply phone text go to the same onClick as the buttons, so the handler
    // must distinguish it by id.
    view = Utils.findRequiredView(source, R.id.tv_des_reply_phone, "field 'tvDesReplyPhone' and method 'onClick'");
    target.tvDesReplyPhone = Utils.castView(view, R.id.tv_des_reply_phone, "field 'tvDesReplyPhone'", TextView.class);
    tvDesReplyPhoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDesReplyDes = Utils.findRequiredViewAsType(source, R.id.tv_des_reply_des, "field 'tvDesReplyDes'", TextView.class);
    // gReply and gNumber are ConstraintLayout Groups, which set the visibility of the views they
    // reference together.
    target.gReply = Utils.findRequiredViewAsType(source, R.id.g_reply, "field 'gReply'", Group.class);
    target.gNumber = Utils.findRequiredViewAsType(source, R.id.g_number, "field 'gNumber'", Group.class);
    view = Utils.findRequiredView(source, R.id.bt_feedback, "field 'btFeedback' and method 'onClick'");
    target.btFeedback = Utils.castView(view, R.id.bt_feedback, "field 'btFeedback'", Button.class);
    btFeedbackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // The two background lines are kept as plain View, so findRequiredView is enough and no cast
    // is made.
    target.vBgPhotoLine1 = Utils.findRequiredView(source, R.id.v_bg_photo_line1, "field 'vBgPhotoLine1'");
    target.vBgPhotoLine3 = Utils.findRequiredView(source, R.id.v_bg_photo_line3, "field 'vBgPhotoLine3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws at the check above instead of running
    // again.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity holds
    // no views after unbinding.
    target.imgBack = null;
    target.titleLy = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.tvModel = null;
    target.etModel = null;
    target.tvModelLook = null;
    target.tvDes = null;
    target.etDes = null;
    target.tvDesNumber = null;
    target.tvDesPhoto = null;
    target.tvDesPhotoNumber = null;
    target.rlvUpload = null;
    target.tvDesReplyTitle = null;
    target.tvDesReplyPhone = null;
    target.tvDesReplyDes = null;
    target.gReply = null;
    target.gNumber = null;
    target.btFeedback = null;
    target.tvToolbar = null;
    target.vBgPhotoLine1 = null;
    target.vBgPhotoLine3 = null;

    // Listeners are removed last, through the refs, because the activity's fields are already null
    // at this point.
    imgBackViewRef.setOnClickListener(null);
    imgBackViewRef = null;
    tvModelLookViewRef.setOnClickListener(null);
    tvModelLookViewRef = null;
    tvDesReplyPhoneViewRef.setOnClickListener(null);
    tvDesReplyPhoneViewRef = null;
    btFeedbackViewRef.setOnClickListener(null);
    btFeedbackViewRef = null;
  }
}
