/*
 * Full-screen dialog that collects a new label's name and usage category, with a preview box in
 * the label's width to height ratio. onViewCreated fills a time-stamped default name, sizes the
 * preview and loads category names from shared preferences, or from the server when none are
 * cached, using a fixed list if that request fails. Tapping a tag records its name and id. The
 * print button checks the name and tag and then hands size, trimmed name and sort id to the
 * listener given to setOnCreateResultListener. Rotate swaps width and height and resizes the
 * preview, and a tap outside the listed views dismisses the dialog.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.TemBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.TextFilterFactory;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Description :创建标签dialogfragment
 */
@SuppressLint("ValidFragment")
public class CreateLabelDialogFragment extends DialogFragment implements View.OnClickListener {

    AppCompatButton btComment;
    TagFlowLayout tflLabel;
    AppCompatEditText etLabelName;
    TextView tvScene;
    View vEtName;
    TextView tvLabelTitle;
    ImageView ivGrid;
    ImageView ivRotate;
    /**
     * Label size as given by the caller; the rotate button swaps this with height, and the swapped
     * values are what comment() reports.
     */
    private int width;
    private int height;
    TextView tvLabelSize;
    View vLabel;
    private View mLayout;
    private TagAdapter<String> tagAdapter;
    /**
     * Null until a tag is tapped; onClick refuses to finish while it is null.
     */
    private String tagLabel;
    /**
     * Holds the same order as the tag strings when they come from the cache or the server, so a
     * tag's position indexes its entry here.
     */
    private List<TemSortBO> sortBOList;
    private CreateLabelResultInterface createResultListener;
    /**
     * Sent as is when the tapped position has no entry in sortBOList, as with the fixed fallback
     * list.
     */
    private String sortId = "1";

    public CreateLabelDialogFragment() {
    }

    /**
     * The label size is held only in fields. If the system recreates this fragment, the
     * no-argument constructor runs with no size and no result listener, so onCreate closes it.
     */
    public CreateLabelDialogFragment(int wd, int ht) {
        this.width = wd;
        this.height = ht;
    }

    /**
     * Must be called before the print button is pressed, or comment() has no one to report to;
     * onDestroyView clears it.
     */
    public void setOnCreateResultListener(CreateLabelResultInterface createResultListener) {
        this.createResultListener = createResultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog and its view are built, so the full-screen style applies to
        // them.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    private void autoFocus() {
        //切换软键盘的显示状态
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.dialog_create_label, container);
        btComment = mLayout.findViewById(R.id.bt_print);
        tflLabel = mLayout.findViewById(R.id.tfl_label);
        tvScene = mLayout.findViewById(R.id.tv_scene);
        vEtName = mLayout.findViewById(R.id.v_et_name);
        tvLabelTitle = mLayout.findViewById(R.id.tv_label_title);
        etLabelName = mLayout.findViewById(R.id.et_label_name);
        ivRotate = mLayout.findViewById(R.id.iv_rotate);
        ivGrid = mLayout.findViewById(R.id.iv_grid);
        vLabel = mLayout.findViewById(R.id.v_label);
        tvLabelSize = mLayout.findViewById(R.id.tv_label_size);

        InputFilter inputFilter = TextFilterFactory.createEmojiFIlter();
        // Emoji are filtered out and input is capped at 25 characters; the 14-character default
        // name fits within that cap.
        etLabelName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
        ivRotate.setOnClickListener(this);
        btComment.setOnClickListener(this);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_black_40)));
        // Touches are compared against screen coordinates from getRawX and getRawY, matching the
        // screen positions isTouchPointInView reads from each view.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    Timber.d("Y:" + y + ",X:" + x);
                    if (event.getAction() == MotionEvent.ACTION_UP) // 把操作放在用户停止点击时
                    {
                        // A tap ending outside all ten views closes the dialog; a tap on any of
                        // them, or in empty space within one, leaves it open.
                        if (!isTouchPointInView(btComment, x, y) && !isTouchPointInView(tflLabel, x, y) && !isTouchPointInView(tvScene, x, y) && !isTouchPointInView(vEtName, x, y) && !isTouchPointInView(tvLabelTitle, x, y) && !isTouchPointInView(etLabelName, x, y) && !isTouchPointInView(ivRotate, x, y) && !isTouchPointInView(ivGrid, x, y) && !isTouchPointInView(vLabel, x, y) && !isTouchPointInView(tvLabelSize, x, y)) {
                            // 手指不在任何view区域内
                            Timber.d("点击到区域外了");
                            dismiss();
                        }
                    }
                } catch (Exception e) {

                }
                // Returning true for every event, including ACTION_DOWN, is what makes the later
                // ACTION_UP reach this listener.
                return true;
            }
        });
        return mLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pattern yyyyMMdd HH:mm gives an 8-digit day, a space and hours:minutes, 14 characters in
        // all.
        String defaultName = new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date(System.currentTimeMillis()));
        etLabelName.setText(defaultName);
        // Puts the cursor after the default name so typing appends to it.
        etLabelName.setSelection(etLabelName.length());
        initView();
        initData();
    }

    private void initView() {
        tvLabelSize.setText(String.format(getResources().getString(R.string.sort_size), width, height));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ConstraintLayout.LayoutParams ivGridLp = (ConstraintLayout.LayoutParams) ivGrid.getLayoutParams();
        // Makes the grid square, screen width minus 80dp on each side, so the label preview can
        // fit either orientation inside it.
        ivGridLp.width = screenWidth - DensityUtil.dip2px(getContext(), (float) 80);
        ivGridLp.height = screenWidth - DensityUtil.dip2px(getContext(), (float) 80);
        ivGrid.setLayoutParams(ivGridLp);
        // Posted so it runs after the new grid size has been laid out; read earlier, getWidth
        // could still return the old or zero width.
        ivGrid.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams vLabelLp = (ConstraintLayout.LayoutParams) vLabel.getLayoutParams();
                // Leaves 15dp of the grid free around the preview box.
                int ivGridWidth = ivGrid.getWidth() - DensityUtil.dip2px(getContext(), (float) 15);

                // Converts height to double so the division keeps its fraction; integer division
                // would give 1 for a 40 by 30 label.
                double divide = width / Double.parseDouble(String.valueOf(height));
                Timber.d("ivGridWidth:" + ivGridWidth + ",ratio:" + divide + "width:" + width + ",height:" + height);

                // The longer side fills the available width. With 600px available, 40 by 30 gives
                // a ratio of 1.333 and a 600 by 450 box, while 30 by 40 gives 0.75 and a 450 by
                // 600 box.
                if (width > height) {
                    vLabelLp.width = ivGridWidth;
                    vLabelLp.height = (int) (ivGridWidth / divide);
                } else if (width == height) {
                    vLabelLp.width = ivGridWidth;
                    vLabelLp.height = ivGridWidth;
                } else {
                    vLabelLp.width = (int) (ivGridWidth * divide);
                    vLabelLp.height = ivGridWidth;
                }
                vLabel.setLayoutParams(vLabelLp);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener once the view is gone, so the fragment no longer holds on to the
        // caller.
        if (createResultListener != null) {
            createResultListener = null;
        }
    }


    private void initData() {
        // 获取应用场景，本地没有时进行网络请求并保存到本地
        initTagData();
    }


    public void initTagData() {
        // Same key that getSort writes after a successful request, so the server is only asked
        // when nothing is cached.
        sortBOList = SharedPreferencesUtils.getList(getContext(), "key_sort_list");
        if (sortBOList != null && sortBOList.size() > 0) {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < sortBOList.size(); i++) {
                strings.add(sortBOList.get(i).getName());
            }
            showTagAdapter(strings);
        } else {
            getSort();
        }
    }

    private void showTagAdapter(ArrayList<String> strings) {
        // Each call builds a new adapter, which replaces any tags shown before.
        tagAdapter = new TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View tagItemView = getActivity().getLayoutInflater().inflate(R.layout.item_label_tag, tflLabel, false);
                AppCompatTextView viewById = tagItemView.findViewById(R.id.tv_label);
                viewById.setText(o);
                return tagItemView;
            }
        };
        tflLabel.setAdapter(tagAdapter);
        tflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Timber.d("onTagClick:" + position + ",tagLabel:" + tagLabel);
                // The chosen tag becomes non-clickable so tapping it again does nothing, and all
                // the others are made clickable again.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                tagLabel = strings.get(position);
                // Guards against a tag list longer than sortBOList, as with the fixed fallback
                // names, in which case the earlier sortId is kept.
                if (sortBOList != null && sortBOList.size() > position) {
                    sortId = sortBOList.get(position).getId();
                }
                return true;
            }
        });
    }

    private void getSort() {
        ArrayList<String> strings = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Request fields for the category list call, passed through ParamUtil before posting.
        map.put("type", "1");
        map.put("plat", "1");
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), params, ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String errMsg, String data) {
                // The answer can come after the dialog has closed.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    TemBO temBO = JSON.parseObject(data, TemBO.class);
                    if (temBO != null) {
                        Timber.d("temBO:" + temBO.toString());
                        // A successful answer replaces sortBOList, so later tag positions map to
                        // the server's ids; an empty list leaves no tags to choose.
                        sortBOList = temBO.getTypelist();
                        if (sortBOList != null && sortBOList.size() > 0) {
                            SharedPreferencesUtils.putList(getContext(), "key_sort_list", sortBOList);
                            for (int i = 0; i < sortBOList.size(); i++) {
                                strings.add(sortBOList.get(i).getName());
                            }
                        }
                    }
                } else {
                    // On failure these fixed names are shown, but sortBOList is not filled, so
                    // tapping them leaves sortId unchanged.
                    strings.add("服装");
                    strings.add("商品");
                    strings.add("书籍文件");
                    strings.add("线缆");
                    strings.add("珠宝");
                    strings.add("固定资产");
                    strings.add("其它");
                }
                showTagAdapter(strings);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_print: {
                // The name is checked first after trimming, so a name of only spaces counts as
                // empty; only then is a tag required.
                if (TextUtils.isEmpty(etLabelName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入标签名称");
                } else {
                    if (tagLabel == null) {
                        ToastUtil.showToast("请选择场景用途");
                    } else {
                        Timber.d("使用画板");
                        comment();
                    }
                }
                break;
            }
            case R.id.iv_rotate: {
                Timber.d("~width:" + width + ",height:" + height);
                // Swaps width and height through a temporary, then reruns initView so the size
                // text and the preview box follow the new orientation.
                int btnWidth = width;
                width = height;
                height = btnWidth;
                Timber.d("~~width:" + width + ",height:" + height);
                initView();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 判断当前触摸点是否在指定的view范围内
     *
     * @param view 要判断的区域的view
     * @param x    点的x坐落
     * @param y    点的y坐落
     * @return 点在view范围内为true,否则false
     */
    private boolean isTouchPointInView(final View view, final int x, final int y) {
        // A view that is not there is treated as outside, so the touch counts as outside it.
        if (view == null) {
            return false;
        }
        final int[] location = new int[2];
        // Screen coordinates, matching the raw touch position passed in as x and y.
        view.getLocationOnScreen(location);
        final int left = location[0];
        final int top = location[1];
        final int right = left + view.getMeasuredWidth();
        final int bottom = top + view.getMeasuredHeight();
        // Edges count as inside. A view at (100, 200) measured 50 by 40 takes x from 100 to 150
        // and y from 200 to 240.
        return (y >= top && y <= bottom && x >= left && x <= right);
    }

    private void comment() {
        Timber.d("操作网络请求");
        if (createResultListener != null) {
            // Always reports true, with the current and possibly rotated size, the trimmed name
            // and the selected sort id.
            createResultListener.onResult(true, width, height, etLabelName.getText().toString().trim(), sortId);
        }
    }

    public interface CreateLabelResultInterface {
        void onResult(boolean result, int width, int height, String labelName, String sortId);
    }
}
