/*
 * Lets the user define a custom label by width and height in millimetres, a name and a use-scene
 * tag, and then opens the sticker editor with those values. onCreate binds the views, loads the
 * scene categories, and adds text watchers on the size fields. Each watcher clamps its value and
 * redraws a scaled preview rectangle inside a background view. Scene categories come from a list
 * cached in shared preferences, or from a network request when the cache is empty. Tapping a tag
 * records its name and category id, and the print button checks every input before launching the
 * editor and finishing.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.TemBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.TextFilterFactory;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Screen for building a custom label size; the click listener handles only the back and print
 * buttons.
 */
public class DiyLabelActivity extends BaseActivity implements View.OnClickListener {
    private android.widget.ImageView imgBack;
    private android.widget.RelativeLayout rlToolbar;
    android.view.View vLabelBg;
    android.view.View vLabel;
    private android.view.View vLine1;
    private androidx.appcompat.widget.AppCompatTextView tvWidth;
    private android.view.View vLine2;
    androidx.appcompat.widget.AppCompatEditText etWidth;
    private androidx.appcompat.widget.AppCompatTextView tvHeight;
    androidx.appcompat.widget.AppCompatEditText etHeight;
    private android.view.View vLine3;
    private android.view.View vLine5;
    private android.widget.TextView tvLabelTitle;
    androidx.appcompat.widget.AppCompatEditText etLabelName;
    private android.view.View vLine4;
    private android.widget.TextView tvScene;
    com.zhy.view.flowlayout.TagFlowLayout tflLabel;
    private android.widget.ScrollView slDiy;
    androidx.appcompat.widget.AppCompatButton btPrint;

    /**
     * Rebuilt on every showTagAdapter call; also used to unselect the previously chosen tag.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * Categories in display order, so a tag's position indexes straight into this list; it may be
     * null or empty when the fallback names are shown.
     */
    private List<TemSortBO> sortBOList;
    private String tagLabel;//场景标签名
    /**
     * Previous tag selection, so its text colour and selected state can be reset when another tag
     * is chosen; -1 means nothing has been chosen yet.
     */
    private int hisPosition = -1;
    private View hisView;
    /**
     * Category id sent to the editor; it stays "1" when the tapped position has no matching entry
     * in sortBOList.
     */
    private String sortId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_label);
        // Views must be bound before initTagData, because showTagAdapter writes to tflLabel.
        initBindView();
        initTagData();
        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any width above 110 is replaced by "110", e.g. typing "150". setText fires this
                // watcher again with the new value, which passes both checks.
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) > 110) {
                    etWidth.setText("110");
                    etWidth.setSelection(etWidth.length());
                }

                // Zero or negative widths are replaced by "20". Positive values below 20 stay and
                // are rejected later by the print check.
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) <= 0) {
                    etWidth.setText("20");
                    etWidth.setSelection(etWidth.length());
                }
                // Runs after every edit, including the nested call caused by setText, so the
                // preview always follows the current text.
                initLabelView();
            }
        });

        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Heights are capped at 200 and values of zero or less become "10", in the same
                // way as the width watcher.
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) > 200) {
                    etHeight.setText("200");
                    etHeight.setSelection(etHeight.length());
                }
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) <= 0) {
                    etHeight.setText("10");
                    etHeight.setSelection(etHeight.length());
                }
                initLabelView();
            }
        });

        InputFilter emojiFilter=TextFilterFactory.createEmojiFIlter();
        // Blocks emoji and limits the label name to 25 characters.
        etLabelName.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(25)});
    }

    /**
     * 绘制标签样式
     */
    private void initLabelView() {
        // Posted so the work runs after layout; before that, vLabelBg.getWidth() can still be 0.
        vLabelBg.post(new Runnable() {
            @Override
            public void run() {
                String strWidth = etWidth.getText().toString().trim();
                String strHeight = etHeight.getText().toString().trim();
                // An empty field is drawn as 110, which makes the preview full size on that side.
                if (TextUtils.isEmpty(strWidth)) strWidth = "110";
                if (TextUtils.isEmpty(strHeight)) strHeight = "110";

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vLabel.getLayoutParams();
                int ivGridWidth = vLabelBg.getWidth();//总宽度
                // Size as a fraction of 110 mm, capped at 1, so 55 gives 0.5 and any value from
                // 110 to 200 gives 1.
                double cellWidth = Integer.parseInt(strWidth) / 110.0;
                double cellHeight = Integer.parseInt(strHeight) / 110.0;
                if (cellWidth > 1) cellWidth = 1;
                if (cellHeight > 1) cellHeight = 1;
                int layoutParamsWidth, layoutParamsHeight;
                double baseHeight;
                double rate = Double.parseDouble(strWidth) / Double.parseDouble(strHeight);
                Timber.d("ivGridWidth:" + ivGridWidth + ",ratio:" + rate + ",width:" + strWidth + ",height:" + strHeight);
                // Example with a background 1000 px wide. 110×55: rate 2, width 1000, baseHeight
                // 1000, height 1000×0.5 = 500. 55×110: rate 0.5, baseHeight 1000, width 1000×0.5×1
                // = 500, height 1000.
                if (Integer.parseInt(strWidth) > Integer.parseInt(strHeight)) {//长方形
                    layoutParamsWidth = (int) (cellWidth * ivGridWidth);
                    baseHeight = ivGridWidth;
                } else if (Integer.parseInt(strWidth) == Integer.parseInt(strHeight)) {//正方形
                    baseHeight = ivGridWidth;
                    layoutParamsWidth = (int) (cellWidth * baseHeight);
                } else {//宽小于高
                    baseHeight = ivGridWidth;
                    layoutParamsWidth = (int) (baseHeight * rate * cellHeight);
                }
                // Height is always the background width times cellHeight. For example, 110×200 on
                // a 1000 px background gives rate 0.55, a width of 550 and a height of 1000.
                layoutParamsHeight = (int) (baseHeight * cellHeight);
                Timber.d("layoutParamsWidth:" + layoutParamsWidth + ",layoutParamsHeight:" + layoutParamsHeight);
                // Both sides are kept at 2 px or more, even when an input rounds down to a tiny
                // size.
                layoutParams.width = layoutParamsWidth < 2 ? 2 : layoutParamsWidth;
                layoutParams.height = layoutParamsHeight < 2 ? 2 : layoutParamsHeight;
                vLabel.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 初始化标签分类数据
     */
    public void initTagData() {
        // The cached list is stored under "key_sort_list" by getSort; a non-empty cache skips the
        // network request entirely.
        sortBOList = SharedPreferencesUtils.getList(this, "key_sort_list");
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

    /**
     * 获取标签分类数据
     */
    private void getSort() {
        // Filled inside the callback and handed to showTagAdapter once the response arrives.
        ArrayList<String> strings = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("plat", "1");
        // Requests category type "1" for platform "1" while showing a loading indicator; the
        // listener runs once with the result.
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params),
                ServiceInterface.getCloudLable, new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean is_success, String code, String data) {
                        if (is_success) {
                            TemBO temBO = JSON.parseObject(data, TemBO.class);
                            if (temBO != null) {
                                Timber.d("temBO:" + temBO.toString());
                                // The existing list is reused and cleared so that positions match
                                // the new names.
                                if (sortBOList == null) {
                                    sortBOList = new ArrayList<>();
                                }
                                sortBOList.clear();
                                sortBOList.addAll(temBO.getTypelist());
                                if (sortBOList != null && sortBOList.size() > 0) {
                                    // Cached so that the next opening of this screen reads the
                                    // categories from preferences.
                                    SharedPreferencesUtils.putList(DiyLabelActivity.this, "key_sort_list", sortBOList);
                                    for (int i = 0; i < sortBOList.size(); i++) {
                                        strings.add(sortBOList.get(i).getName());
                                    }
                                }
                            }
                        } else {
                            // On failure the names come from a string resource. sortBOList is left
                            // as it was, so sortId usually stays "1".
                            strings.addAll(Arrays.asList(getResources().getStringArray(R.array.label_use_scene)));
                        }
                        // Also runs when the parsed body is null; in that case strings is empty
                        // and no tags are shown.
                        showTagAdapter(strings);
                    }
                });
    }

    /**
     * 初始化标签使用场景分类TagFlowLayout
     */
    private void showTagAdapter(ArrayList<String> strings) {
        // Inflates one item view per name and sets its text.
        tagAdapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.item_label_tag_diy, tflLabel, false);
                AppCompatTextView tvTitle = view.findViewById(R.id.tv_label);
                tvTitle.setText(s);
                return view;
            }
        };
        tflLabel.setAdapter(tagAdapter);
        tflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Marks the tapped tag's view as not clickable and every other child as clickable.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                AppCompatTextView tvTitle = view.findViewById(R.id.tv_label);
                // The chosen tag's text turns white; the previous selection goes back to the
                // emphasized colour and is unselected in the adapter.
                tvTitle.setTextColor(Color.WHITE);
                // Any non-null tagLabel lets the print check pass.
                tagLabel = strings.get(position);
                if (hisPosition != -1 && hisView != null) {
                    AppCompatTextView tvHis = hisView.findViewById(R.id.tv_label);
                    tvHis.setTextColor(getResources().getColor(R.color.deli_emphasized_button_color));
                    tagAdapter.unSelected(hisPosition, hisView);
                }
                hisPosition = position;
                hisView = view;

                // The bounds check covers the fallback names, whose positions may have no category
                // entry.
                if (sortBOList != null && sortBOList.size() > position) {
                    sortId = sortBOList.get(position).getId();
                }
                return true;
            }
        });
    }

    /**
     * Binds every view from the layout; only the back and print buttons get click listeners here.
     */
    private void initBindView() {
        vLine5 = findViewById(R.id.v_line5);
        imgBack = (ImageView) findViewById(R.id.img_back);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        vLabelBg = findViewById(R.id.v_label_bg);
        vLabel = findViewById(R.id.v_label);
        vLine1 = findViewById(R.id.v_line1);
        tvWidth = (AppCompatTextView) findViewById(R.id.tv_width);
        vLine2 = findViewById(R.id.v_line2);
        etWidth = (AppCompatEditText) findViewById(R.id.et_width);
        tvHeight = (AppCompatTextView) findViewById(R.id.tv_height);
        etHeight = (AppCompatEditText) findViewById(R.id.et_height);
        vLine3 = findViewById(R.id.v_line3);
        tvLabelTitle = (TextView) findViewById(R.id.tv_label_title);
        etLabelName = (AppCompatEditText) findViewById(R.id.et_label_name);
        vLine4 = findViewById(R.id.v_line4);
        tvScene = (TextView) findViewById(R.id.tv_scene);
        tflLabel = (TagFlowLayout) findViewById(R.id.tfl_label);
        slDiy = (ScrollView) findViewById(R.id.sl_diy);
        btPrint = (AppCompatButton) findViewById(R.id.bt_print);

        imgBack.setOnClickListener(this);
        btPrint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Print checks run in this order: width present, width at least 20, height present, height
        // at least 10, name, scene. The first failure shows a toast and returns; for example,
        // width "15" stops at the second check.
        switch (v.getId()) {
            case R.id.bt_print:
                String strWidth = etWidth.getText().toString().trim();
                String strHeight = etHeight.getText().toString().trim();
                String name = etLabelName.getText().toString().trim();
                if (TextUtils.isEmpty(strWidth)) {
                    ToastUtil.showToast("请输入宽度");
                    return;
                }
                if (Integer.parseInt(strWidth) < 20) {
                    ToastUtil.showToast("纸张宽度大于等于20mm");
                    return;
                }
                if (TextUtils.isEmpty(strHeight)) {
                    ToastUtil.showToast("请输入高度");
                    return;
                } else if (Integer.parseInt(strHeight) < 10) {
                    ToastUtil.showToast("纸张高度大于等于10mm");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入标签名称");
                    return;
                }

                if (tagLabel == null) {
                    ToastUtil.showToast("请选择场景用途");
                    return;
                }
                Timber.d("~mWidth:" + strWidth + ",mHeight:" + strHeight);
                // Sends the name, width, height and category id under the keys the editor reads.
                // finish() removes this screen, so going back from the editor skips it.
                Intent intent = new Intent(this, StickerActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("lable_width", Integer.parseInt(strWidth));
                intent.putExtra("lable_height", Integer.parseInt(strHeight));
                intent.putExtra("sort_id", sortId);
                startActivity(intent);
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
