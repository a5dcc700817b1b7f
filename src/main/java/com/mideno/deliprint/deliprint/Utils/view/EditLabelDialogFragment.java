/*
 * Shows a full-screen dialog with a label draft's size, preview image and editable name, and
 * reports the user's choice through CreateLabelResultInterface. The two-argument constructor
 * copies the draft's fields. onCreateView inflates and wires the views, and onViewCreated sets up
 * keyboard tracking and then calls initView to fill in the name and size the preview. A released
 * touch outside the listed child views dismisses the dialog. Edit, print and save need a non-blank
 * name, dismiss, then call the listener; copy and delete call it at once, with no check and
 * without dismissing.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.SoftKeyBoardListener;
import com.mideno.deliprint.deliprint.Utils.TextFilterFactory;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;

import timber.log.Timber;

@SuppressLint("ValidFragment")
public class EditLabelDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView btPrint;
    private TextView btSave;
    private TextView btEdit;
    /**
     * Label width and height as read from the draft; they drive the size text and the preview's
     * aspect ratio, and every callback passes them back unchanged.
     */
    private int width;
    private int height;
    /**
     * Optional host callback: each call site checks it for null, and onDestroyView clears it.
     */
    private CreateLabelResultInterface createResultListener;
    private boolean isLocalData;
    private EditText etLabelName;
    private String mLabelName;
    private ImageView ivDelete;
    /**
     * Cover source handed to Glide in initView; while it loads, or if it fails, ivLabel shows
     * ic_bitmap.
     */
    private String pic;
    private TextView tvLabelCopy;
    private TextView tvLabeldelete;
    private ImageView ivGrid;
    private ImageView ivLabel;
    private TextView tvLabelSize;
    private String new_label;
    private View vEtName;
    private TextView tvLabelTitle;
    ImageView tvNotice;

    /**
     * An instance built through this constructor keeps width and height at 0 and the strings null,
     * because only the other constructor sets them.
     */
    public EditLabelDialogFragment() {

    }

    /**
     * printLog must be non-null; its values are copied into fields here and are not read from the
     * draft again.
     */
    public EditLabelDialogFragment(LabelDraft printLog, boolean isLocal) {
        width = printLog.getLable_width();
        height = printLog.getLable_height();
        mLabelName = printLog.getLable_name();
        pic = printLog.getLable_cover();
        new_label = printLog.getNew_lable();
        isLocalData = isLocal;

    }

    /**
     * 设置结果回调
     */
    public void setOnCreateResultListener(CreateLabelResultInterface result) {
        // A later call replaces the earlier listener.
        createResultListener = result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the style in onCreate because it must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    private void autoFocus() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//输入法自动弹出
    }

    private View mLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayout =
                inflater.inflate(R.layout.dialog_edit_label, container);
        btPrint = mLayout.findViewById(R.id.bt_print);
        btSave = mLayout.findViewById(R.id.bt_save);
        btEdit = mLayout.findViewById(R.id.bt_edit);
        etLabelName = mLayout.findViewById(R.id.et_label_name);
        ivDelete = mLayout.findViewById(R.id.iv_delete);
        tvLabelCopy = mLayout.findViewById(R.id.tv_label_copy);
        tvLabeldelete = mLayout.findViewById(R.id.tv_label_delete);
        ivGrid = mLayout.findViewById(R.id.iv_grid);
        ivLabel = mLayout.findViewById(R.id.v_label);
        tvLabelSize = mLayout.findViewById(R.id.tv_label_size);
        tvNotice = mLayout.findViewById(R.id.tv_notice);
        InputFilter filter = TextFilterFactory.createEmojiFIlter();
        // Filters run in order: emoji filter first, then a 25-character cap. They also apply to
        // setText, so a stored 30-character name shows only its first 25 characters.
        etLabelName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(25)});
        vEtName = mLayout.findViewById(R.id.v_et_name);
        tvLabelTitle = mLayout.findViewById(R.id.tv_label_title);

        ivDelete.setOnClickListener(this);
        btPrint.setOnClickListener(this);
        btSave.setOnClickListener(this);
        btEdit.setOnClickListener(this);
        tvLabelCopy.setOnClickListener(this);
        tvLabeldelete.setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_black_40)));

        // The root returns true for every event so it receives ACTION_UP after the matching down.
        // Child views with click listeners consume their own taps, so the root mostly sees touches
        // on empty space.
        mLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw coordinates are screen-based, matching the getLocationOnScreen boxes that
                // isTouchPointInView compares against.
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                Timber.d("Y:" + y + ",X:" + x);
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_UP:
                        // Dismisses only when the release point lies outside all twelve listed
                        // views.
                        if (!isTouchPointInView(btPrint, x, y) &&
                                !isTouchPointInView(btEdit, x, y) &&
                                !isTouchPointInView(btSave, x, y) &&
                                !isTouchPointInView(tvLabelCopy, x, y) &&
                                !isTouchPointInView(tvLabeldelete, x, y) &&
                                !isTouchPointInView(vEtName, x, y) &&
                                !isTouchPointInView(tvLabelTitle, x, y) &&
                                !isTouchPointInView(etLabelName, x, y) &&
                                !isTouchPointInView(ivDelete, x, y) &&
                                !isTouchPointInView(ivGrid, x, y) &&
                                !isTouchPointInView(ivLabel, x, y) &&
                                !isTouchPointInView(tvLabelSize, x, y)) {
                            Timber.d("点击到区域外了");
                            dismiss();
                        }
                        break;

                }
                return true;
            }

        });

        etLabelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return mLayout;
    }

    private int clLogoHeight;
    private SoftKeyBoardListener softKeyBoardListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Distance in pixels the whole layout moves up while the keyboard is showing.
        clLogoHeight = DensityUtil.dip2px(getContext(), 80);

        softKeyBoardListener = new SoftKeyBoardListener(getActivity());
        View rootView = getActivity().getWindow().getDecorView();
        Rect outRect = new Rect();
        // Seeds the keyboard listener with the visible frame height measured at this moment.
        rootView.getWindowVisibleDisplayFrame(outRect);

        int visibleHeight = outRect.height();
        softKeyBoardListener.setRootViewVisibleHeight(visibleHeight);

        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                Timber.d("键盘显示 高度" + height);
                // Moves the layout up in a 10 ms animation and reveals the save button as soon as
                // the move starts.
                mLayout.animate().translationY(-clLogoHeight).setDuration(10)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                btSave.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

            }

            @Override
            public void keyBoardHide(int height) {
                Timber.d("键盘隐藏 高度" + height);
                // Moves the layout back down and hides the save button only once the move ends, so
                // save is GONE whenever the keyboard is down.
                mLayout.animate().translationY(0).setDuration(10)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                btSave.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

            }
        });
        // Runs after the views are bound, because initView reads and resizes them.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (softKeyBoardListener != null) {
            // Detaches the keyboard tracking so it stops calling into this fragment's layout once
            // the view is gone.
            softKeyBoardListener.cleanListener();
        }
        if (createResultListener != null) {
            createResultListener = null;
        }
    }


    private void initView() {
        //预览图
        tvLabelSize.setText(String.format(getResources().getString(R.string.sort_size), width, height));
        if (!TextUtils.isEmpty(mLabelName)) {
            etLabelName.setText(mLabelName);
            // Places the cursor after the prefilled name.
            etLabelName.setSelection(etLabelName.length());
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivGrid.getLayoutParams();
        // The grid is a square whose side is the screen width minus 80 dp.
        layoutParams.width = screenWidth - DensityUtil.dip2px(getContext(), 80);
        layoutParams.height = screenWidth - DensityUtil.dip2px(getContext(), 80);
        ivGrid.setLayoutParams(layoutParams);

        // Posting defers the work until after layout, so ivGrid.getWidth() returns the laid-out
        // width instead of 0.
        ivGrid.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLabel.getLayoutParams();
                // Gives the label preview 15 dp less than the grid's side.
                int ivGridWidth = ivGrid.getWidth() - DensityUtil.dip2px(getContext(), 15);
                // Converts height to double so the division is not integer division. For example,
                // 40 by 30 gives a ratio of 1.333.
                double ratio = width / Double.parseDouble(String.valueOf(height));
                Timber.d("ivGridWidth:" + ivGridWidth + ",ratio:" + ratio + "width:" + width + ",height:" + height);
                // The longer side gets the full ivGridWidth and the other side is scaled. With
                // ivGridWidth 900: 40 by 30 gives 900 by 675, and 30 by 40 (ratio 0.75) gives 675
                // by 900.
                if (width > height) {
                    layoutParams.width = ivGridWidth;
                    layoutParams.height = (int) (ivGridWidth / ratio);
                } else if (width == height) {
                    layoutParams.width = ivGridWidth;
                    layoutParams.height = ivGridWidth;
                } else {
                    layoutParams.width = (int) (ivGridWidth * ratio);
                    layoutParams.height = ivGridWidth;
                }
                ivLabel.setLayoutParams(layoutParams);

                Log.e("pic", String.valueOf(pic));
                // The placeholder shows while loading and the error drawable replaces it if the
                // load fails.
                Glide.with(getContext())
                        .load(pic)
                        .error(R.drawable.ic_bitmap)
                        .placeholder(R.drawable.ic_bitmap)
                        .into(ivLabel);
            }
        });
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clears the name; the dialog stays open.
                etLabelName.setText("");
                break;
            case R.id.bt_edit:
                // A blank or all-space name shows a toast and returns, leaving the dialog open and
                // the listener uncalled.
                if (TextUtils.isEmpty(etLabelName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入标签名称");
                    return;
                }
                Timber.d("编辑");
                // Dismisses first and then passes the trimmed name, so " Box A " is reported as
                // "Box A".
                dismiss();
                if (createResultListener != null) {
                    createResultListener.onEditResult(true, width, height, etLabelName.getText().toString().trim());
                }
                break;
            case R.id.bt_print:
                // Same blank-name check as edit, but reports through onPrintResult.
                if (TextUtils.isEmpty(etLabelName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入标签名称");
                    return;
                }
                Timber.d("打印");
                dismiss();
                if (createResultListener != null) {
                    createResultListener.onPrintResult(true, width, height, etLabelName.getText().toString().trim());
                }

                break;
            case R.id.bt_save:
                // The save button reports through onOutsideResult after the same non-blank check.
                if (etLabelName.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast("请输入标签名称");
                    return;
                }
                dismiss();
                if (createResultListener != null) {
                    createResultListener.onOutsideResult(true, width, height, etLabelName.getText().toString().trim());
                }
                break;
            case R.id.tv_label_copy:
                if (createResultListener != null) {
                    // Copy skips the name check and does not dismiss, so the listener may receive
                    // an empty name.
                    createResultListener.onCopyResult(true, width, height, etLabelName.getText().toString().trim());
                }
                break;
            case R.id.tv_label_delete:
                if (createResultListener != null) {
                    // Delete behaves like copy: no validation, and the dialog remains open.
                    createResultListener.onDeleteResult(true, width, height, etLabelName.getText().toString().trim());
                }
                break;
        }

    }


    /**
     * 判断点击点的范围
     */

    private boolean isTouchPointInView(View view, int x, int y) {

        // A null view never counts as containing the point.
        if (view == null) {
            return false;

        }

        int[] location = new int[2];

        // Fills location with the view's top-left corner in screen pixels.
        view.getLocationOnScreen(location);

        int left = location[0];

        int top = location[1];

        // The box uses measured size. The comparisons below are inclusive on all edges, so with
        // left 100 and width 50, x from 100 to 150 counts as inside.
        int right = left + view.getMeasuredWidth();

        int bottom = top + view.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left

                && x <= right;

    }

    public boolean isLocalData() {
        // Returns the flag given to the constructor; nothing else in this class reads it.
        return isLocalData;
    }


    /**
     * 结果回调
     */
    public interface CreateLabelResultInterface {

        /**
         * 保存操作
         */
        void onOutsideResult(boolean isConfirm, int width, int height, String lableName);

        /**
         * 编辑操作
         */
        void onEditResult(boolean isConfirm, int width, int height, String name);

        /**
         * Every call in this class passes isConfirm as true, the draft's width and height, and the
         * trimmed current name.
         */
        void onPrintResult(boolean isConfirm, int width, int height, String name);

        /**
         * Called by the copy action, without a name check and without dismissing.
         */
        void onCopyResult(boolean isConfirm, int width, int height, String name);

        /**
         * Called by the delete action, without a name check and without dismissing.
         */
        void onDeleteResult(boolean isConfirm, int width, int height, String name);
    }


}
