/*
 * Collects the width, height, name and scene of a custom black-flag label, keeps a scaled preview
 * of its shape, and on confirm passes the values to StickerActivity. Watchers on the width and
 * height fields replace out-of-range input and redraw the preview. Scene tags come from the list
 * cached under key_sort_list, or else from the getCloudLable request, or on failure from the
 * label_use_scene array. Tapping a tag sets tagLabel and, when the server list covers it, sortId.
 * The confirm button enforces minimum sizes and a non-empty name and scene before launching the
 * editor.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.delicloud.app.deiui.entry.DeiUiStepView;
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
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CreateBlackFlagLabelActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout rlToolbar;
    View vLabelBg;
    View vLabel;
    AppCompatEditText etWidth;
    AppCompatEditText etHeight;
    DeiUiStepView mStepView;
    AppCompatEditText etLabelName;
    private AppCompatButton btnUseLabel;
    private View bgWH;
    private AppCompatTextView rightHeightTv;
    private AppCompatEditText rightHeightEd;
    private View midDivider;
    private AppCompatTextView namePreTv;
    private AppCompatTextView paperWidthPreTv;
    private View gapView;
    private AppCompatTextView leftGapPreTv;
    private AppCompatTextView sceneTv;
    TagFlowLayout tflLabel;
    private TagAdapter<String> tagAdapter;
    private ConstraintLayout specSetLayout;
    private ScrollView slDiy;

    /**
     * Stays null until a tag is tapped; the confirm button checks this to require a scene.
     */
    private String tagLabel;//标签用途

    /**
     * hisPosition and hisView remember the last tapped tag so its colour and selection can be
     * undone on the next tap; -1 means nothing has been tapped yet.
     */
    private int hisPosition = -1;//标签用途
    private View hisView;//标签用途

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_black_flag_lable);
        initBindView();
        initTagData();
        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A width above 110 becomes "110", and zero becomes "20", so typing "150" leaves
                // "110". setText fires this watcher again, but the new text passes both checks, so
                // it does not loop. The cursor is moved back to the end because setText resets it.
                if(!TextUtils.isEmpty(editable) && Integer.parseInt(editable.toString()) > 110) {
                    etWidth.setText("110");
                    etWidth.setSelection(etWidth.length());
                }
                if(!TextUtils.isEmpty(editable) && Integer.parseInt(editable.toString()) <= 0) {
                    etWidth.setText("20");
                    etWidth.setSelection(etWidth.length());
                }
                initLabelView();
            }
        });
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same scheme as the width field, with a cap of 200 and a replacement of "10" for
                // zero.
                if(!TextUtils.isEmpty(editable) && Integer.parseInt(editable.toString()) > 200) {
                    etHeight.setText("200");
                    etHeight.setSelection(etHeight.length());
                }
                if(!TextUtils.isEmpty(editable) && Integer.parseInt(editable.toString()) <= 0) {
                    etHeight.setText("10");
                    etHeight.setSelection(etHeight.length());
                }

                initLabelView();
            }
        });

        // setFilters replaces the field's whole filter list, so both the emoji filter and the
        // 25-character limit are given together.
        InputFilter inputFilter = TextFilterFactory.createEmojiFIlter();
        etLabelName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
    }

    private void initLabelView() {
        // Posting to vLabelBg defers the work until the view has been laid out, so getWidth
        // returns its real width rather than 0 on the first call.
        vLabelBg.post(new Runnable() {
            @Override
            public void run() {
                String widthV = etWidth.getText().toString().trim();
                String heightV = etHeight.getText().toString().trim();
                // An empty field is drawn as 110 in the preview only; the confirm button still
                // rejects empty input.
                if(TextUtils.isEmpty(widthV)) {
                    widthV = "110";
                }
                if(TextUtils.isEmpty(heightV)) {
                    heightV = "110";
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)vLabel.getLayoutParams();
                int ivGridWidth = vLabelBg.getWidth();
                // Each side is scaled against 110 mm and capped at 1, so any side of 110 mm or
                // more fills the full preview width.
                double rateWidth = Integer.parseInt(widthV) / 110.0;
                double rateHeight = Integer.parseInt(heightV) / 110.0;
                if(rateWidth > 1) {
                    rateWidth = 1;
                }
                if(rateHeight > 1) {
                    rateHeight = 1;
                }
                double scale  = Double.parseDouble(widthV) / Double.parseDouble(heightV);

                Timber.d("ivGridWidth:" + ivGridWidth + ",ratio:" + scale + ",width:" + widthV + ",height:" + heightV );
                //根据比例 取值
                int layoutParamsWidth;
                int layoutParamsHeight;
                // Trace with a preview width of 220. Width 110 and height 55 give rates 1 and 0.5
                // and scale 2, so the first branch yields 220 by 220/2*0.5 = 55. Width 55 and
                // height 110 give rates 0.5 and 1 and scale 0.5, so the last branch yields
                // 220*0.5*0.5 = 55 by 220.
                if(Integer.parseInt(widthV) > Integer.parseInt(heightV)) {
                    layoutParamsWidth = (int)(ivGridWidth * rateWidth);
                    layoutParamsHeight = (int)(ivGridWidth / scale * rateHeight);
                } else if(Integer.parseInt(widthV) == Integer.parseInt(heightV)) {
                    layoutParamsWidth = (int)(ivGridWidth * rateWidth);
                    layoutParamsHeight = (int)(ivGridWidth * rateHeight);
                } else {
                    layoutParamsWidth = (int)(ivGridWidth * scale * rateWidth);
                    layoutParamsHeight = (int)(ivGridWidth * rateHeight);
                }
                Timber.d("layoutParamsWidth:" + layoutParamsWidth + ",layoutParamsHeight:" + layoutParamsHeight);
                // A floor of 2 px keeps a very small label visible in the preview.
                layoutParams.width = layoutParamsWidth < 2 ? 2 : layoutParamsWidth;
                layoutParams.height = layoutParamsHeight < 2 ? 2 : layoutParamsHeight;
                vLabel.setLayoutParams(layoutParams);
            }
        });

    }

    private List<TemSortBO> sortBOList;
    /**
     * Stays "1" unless a tapped tag maps to an entry of sortBOList, for example when the tags came
     * from the local fallback array.
     */
    private String sortId = "1";
    /**
     * 获取标签用途数据
     */
    public void initTagData() {
        //优先从缓存中取数据
        sortBOList = (List<TemSortBO>) SharedPreferencesUtils.getList(this, "key_sort_list");
        // With a non-empty cache the names are shown without a network call; only an empty or
        // missing cache triggers getSort.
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
     * 获取sort类型
     */
    private void getSort() {
        // strings is filled inside the callback and then handed to the adapter, so the tags appear
        // only after the request finishes.
        ArrayList<String> strings = new ArrayList<>();
        Map<String, Object> paramsMap = new HashMap<>();
        // The request sends type=1 and plat=1 as parameters.
        paramsMap.put("type", "1");
        paramsMap.put("plat", "1");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(paramsMap), ServiceInterface.getCloudLable, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String result, String error_msg) {
                // On success the response replaces the contents of sortBOList and is cached, so
                // later launches skip the request. If the body parses to null, strings stays empty
                // and no tags are shown.
                if (isSuccess) {
                    TemBO temBO = JSON.parseObject(result, TemBO.class);
                    if (temBO != null) {
                        Timber.d("temBO:" + temBO.toString());
                        if (sortBOList == null) {
                            sortBOList = new ArrayList<>();
                        }
                        sortBOList.clear();
                        sortBOList.addAll(temBO.getTypelist());

                        if (sortBOList != null && sortBOList.size() > 0) {
                            //保存缓存数据
                            SharedPreferencesUtils.putList(CreateBlackFlagLabelActivity.this, "key_sort_list", sortBOList);
                            for (int i = 0; i < sortBOList.size(); i++) {
                                strings.add(sortBOList.get(i).getName());
                            }
                        }
                    }
                } else {
                    // On failure only the display names come from resources; sortBOList is left as
                    // it was, so tapping one of these tags does not change sortId.
                    strings.addAll(Arrays.asList(getResources().getStringArray(R.array.label_use_scene)));
                }
                showTagAdapter(strings);
            }
        });
    }

    private void showTagAdapter(ArrayList<String> strings) {
        // Each tag is inflated with tflLabel as its parent but not attached, so its layout params
        // suit the flow layout, which adds it itself.
        tagAdapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View reback = getLayoutInflater().inflate(R.layout.item_label_tag_diy, tflLabel, false);
                AppCompatTextView tvLabel = reback.findViewById(R.id.tv_label);
                tvLabel.setText(o);
                return reback;
            }
        };
        tflLabel.setAdapter(tagAdapter);
        tflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is made non-clickable and every other tag is made clickable
                // again.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }

                // The tapped tag's text turns white and its name becomes the chosen scene.
                AppCompatTextView tvLabel = view.findViewById(R.id.tv_label);
                tvLabel.setTextColor(Color.WHITE);
                tagLabel = strings.get(position);

                // The previous tag gets its emphasised colour back and is unselected in the
                // adapter, and then the current tag becomes the one remembered.
                if (hisPosition != -1 && hisView != null) {
                    AppCompatTextView hisLabel = hisView.findViewById(R.id.tv_label);
                    hisLabel.setTextColor(getResources().getColor(R.color.deli_emphasized_button_color));
                    tagAdapter.unSelected(hisPosition, hisView);
                }
                hisPosition = position;
                hisView = view;

                // sortId follows the server list only when the tapped position falls inside it.
                // Positions beyond it keep the previous id.
                if (sortBOList != null && sortBOList.size() > position) {
                    sortId = sortBOList.get(position).getId();
                }
                return true;
            }
        });
    }

    private void initBindView() {
        imgBack = findViewById(R.id.img_back);
        rlToolbar = findViewById(R.id.rl_toolbar);
        vLabelBg = findViewById(R.id.v_label_bg_black_flag);
        vLabel = findViewById(R.id.v_label_black_flag);
        // The width input is bound to the view with id left_height_tv, and the height input to
        // left_height_ed.
        etWidth = findViewById(R.id.left_height_tv);
        etHeight = findViewById(R.id.left_height_ed);
        mStepView = findViewById(R.id.black_flag_step_view);
        etLabelName = findViewById(R.id.label_name_et);
        btnUseLabel = findViewById(R.id.btn_use_label);
        bgWH = findViewById(R.id.bg_w_h);
        rightHeightTv = findViewById(R.id.right_height_tv);
        rightHeightEd = findViewById(R.id.right_height_ed);
        midDivider = findViewById(R.id.mid_divider);
        namePreTv = findViewById(R.id.name_pre_tv);
        paperWidthPreTv = findViewById(R.id.paper_width_pre_tv);
        gapView = findViewById(R.id.gap_view);
        leftGapPreTv = findViewById(R.id.left_gap_pre_tv);
        sceneTv = findViewById(R.id.scene_tv);
        tflLabel = findViewById(R.id.scene_tag_flow_layout);
        specSetLayout = findViewById(R.id.spec_set_layout);
        slDiy = findViewById(R.id.sl_diy);

        imgBack.setOnClickListener(this);
        btnUseLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_use_label:
                // The checks run in order, and the first failure shows a toast and returns. The
                // watchers only replace zero, so a width of 15 or a height of 5 can be typed but
                // is rejected here.
                String w = etWidth.getText().toString().trim();
                String h = etHeight.getText().toString().trim();
                String ln = etLabelName.getText().toString().trim();
                if (TextUtils.isEmpty(w)) {
                    ToastUtil.showToast("请输入宽度");
                    return;
                }
                if (Integer.parseInt(w) < 20) {
                    ToastUtil.showToast("纸张宽度大于等于20mm");
                    return;
                }
                if (TextUtils.isEmpty(h)) {
                    ToastUtil.showToast("请输入高度");
                    return;
                }
                if (Integer.parseInt(h) < 10) {
                    ToastUtil.showToast("纸张高度大于等于10mm");
                    return;
                }
                if (TextUtils.isEmpty(ln)) {
                    ToastUtil.showToast("请输入标签名称");
                    return;
                }

                if (tagLabel == null) {
                    ToastUtil.showToast("请选择场景用途");
                    return;
                }

                Timber.d("~mWidth:" + w + ",mHeight:" + h);
                // The editor receives the name, the size in mm as ints, the sort id, the
                // black-flag paper type code and the step view's value as the black-flag height.
                Intent intent = new Intent(CreateBlackFlagLabelActivity.this, StickerActivity.class);
                intent.putExtra("name", ln);
                intent.putExtra("lable_width", Integer.parseInt(w));
                intent.putExtra("lable_height", Integer.parseInt(h));
                intent.putExtra("sort_id", sortId);
                intent.putExtra("paper_type", PaperType.BLACK_FLAG_PAPER.getCode());
                intent.putExtra("black_flag_height", mStepView.getStep());
                startActivity(intent);
                // finish removes this form, so returning from the editor does not come back to it.
                finish();
                break;
        }
    }
}
