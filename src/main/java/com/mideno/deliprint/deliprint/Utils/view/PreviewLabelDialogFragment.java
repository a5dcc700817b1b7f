/*
 * Shows a full-screen dialog that previews a label image scaled inside a square grid, along with
 * the label's size text and a print button. The caller passes the label data, dimensions and image
 * source to the constructor and registers a result listener. onCreate sets the style, onCreateView
 * inflates and wires the views, and onViewCreated sizes the grid and posts the label sizing and
 * image load. Pressing the print button dismisses the dialog and hands the data, dimensions and
 * size text to the listener. A touch released outside every content view dismisses it with no
 * callback.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.data.TemContentBO;

import timber.log.Timber;

@SuppressLint("ValidFragment")
public class PreviewLabelDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mLayout;
    private CreateLabelResultInterface createResultListener;
    private int width;
    private int height;
    private String pic;
    private TemContentBO sortData;

    AppCompatButton btComment;
    ImageView ivGrid;
    ImageView ivLabel;
    TextView tvLabelSize;

    /**
     * The fragment framework uses this public no-argument constructor to recreate the fragment,
     * and it leaves width, height, pic and sortData at their default values.
     */
    public PreviewLabelDialogFragment() {
    }

    /**
     * These values are kept only in fields, not in the fragment's arguments Bundle.
     */
    public PreviewLabelDialogFragment(TemContentBO temContentBo, int width, int height, String pic) {
        this.sortData = temContentBo;
        this.width = width;
        this.height = height;
        this.pic = pic;
    }

    public void setOnCreateResultListener(CreateLabelResultInterface listener) {
        this.createResultListener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    private void autoFocus(){
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.dialog_preview_label,container);
        btComment = mLayout.findViewById(R.id.bt_print);
        ivGrid = mLayout.findViewById(R.id.iv_grid);
        ivLabel = mLayout.findViewById(R.id.v_label);
        tvLabelSize = mLayout.findViewById(R.id.tv_label_size);


        btComment.setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_black_40)));
        // Dismiss when a touch is released outside all content views
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, which matches the
                // getLocationOnScreen bounds that isTouchPointInView compares them with.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Timber.d("Y:" + y + ",X:" + x);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!isTouchPointInView(btComment, x, y)) {
                        if (!isTouchPointInView(ivGrid, x, y)) {
                            if (!isTouchPointInView(ivLabel, x, y)) {
                                if (!isTouchPointInView(tvLabelSize, x, y)) {
                                    Timber.d("点击到区域外了");
                                    PreviewLabelDialogFragment.this.dismiss();
                                }
                            }
                        }
                    }
                }

                // Returning true for every event, ACTION_DOWN included, is what lets the later
                // ACTION_UP of the same gesture reach this listener.
                return true;
            }
        });

        return mLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Fills the size text from the sort_size format string, with width as the first argument
        // and height as the second.
        tvLabelSize.setText(String.format(getResources().getString(R.string.sort_size), width, height));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivGrid.getLayoutParams();
        // The grid becomes a square whose side is the screen width minus dip2px(80), so it scales
        // with the device width.
        layoutParams.width = screenWidth - DensityUtil.dip2px(getContext(), 80);
        layoutParams.height = screenWidth - DensityUtil.dip2px(getContext(), 80);
        ivGrid.setLayoutParams(layoutParams);

        // Size the label preview inside the grid once the grid has been laid out, keeping the label's aspect ratio
        ivGrid.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParamsLabel = (ConstraintLayout.LayoutParams) ivLabel.getLayoutParams();
                // This runs after layout, so getWidth returns the grid's real width rather than 0,
                // and dip2px(15) of it is left as a margin inside the grid.
                int ivGridWidth = ivGrid.getWidth()- DensityUtil.dip2px(getContext(), 15);
                // Height is converted to double so the division is floating point; integer
                // division would reduce 40/60 to 0.
                double ratio = width/Double.parseDouble(String.valueOf(height));
                Timber.d("ivGridWidth:" + ivGridWidth + ",ratio:" + ratio + "width:"+width+",height:"+height);
                // The longer side fills ivGridWidth and the shorter one is scaled by ratio. For
                // example, width 60, height 40 and ivGridWidth 900 give ratio 1.5 and a 900x600
                // label, while width 40 and height 60 give a ratio of about 0.667 and a 600x900
                // label. Equal sides give a 900x900 square.
                if (width>height) {
                    layoutParamsLabel.width = ivGridWidth;
                    layoutParamsLabel.height = (int) (ivGridWidth/ratio);
                }else if (width==height){
                    layoutParamsLabel.width = ivGridWidth;
                    layoutParamsLabel.height = ivGridWidth;
                }else {
                    layoutParamsLabel.width = (int) (ivGridWidth*ratio);
                    layoutParamsLabel.height = ivGridWidth;
                }
                ivLabel.setLayoutParams(layoutParamsLabel);

                // Glide shows ic_bitmap while pic is loading and also if the load fails.
                Glide.with(getContext()).load(pic).error(R.drawable.ic_bitmap).placeholder(R.drawable.ic_bitmap).into(ivLabel);
            }
        });

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // The print button is the only view registered with this listener, so other ids fall
        // through to default.
        switch (v.getId()) {
            case R.id.bt_print:
                Timber.d("使用画板");
                comment();
                break;
            default:
                break;
        }
    }


    /**
     * Tests a screen point against the view's on-screen rectangle, built from its location and
     * measured size, with the edges included. A null view counts as not hit, so the outside-touch
     * check treats it as outside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left
                && x <= right;
    }


    private void comment() {
        Timber.d("操作网络请求");
        // Dismisses first, then reports success to the listener, passing the trimmed size text as
        // the sort name.
        PreviewLabelDialogFragment.this.dismiss();
        createResultListener.onResult(sortData, true, width, height, tvLabelSize.getText().toString().trim());
    }

    /**
     * Receives the previewed label data, a result flag that comment always sets to true, the
     * dimensions, and the displayed size text.
     */
    public interface CreateLabelResultInterface {
        void onResult(TemContentBO sortData, boolean result, int width, int height, String sortName);
    }

}
