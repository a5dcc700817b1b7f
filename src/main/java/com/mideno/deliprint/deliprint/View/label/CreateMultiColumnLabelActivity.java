/*
 * Shows a setup form for a multi-column label and, once the form passes its checks, opens the
 * sticker editor with the settings. onCreate binds the views first, then reads the intent extras
 * and builds the scene tags, then lays out the screen. The order matters: the data step uses the
 * bound edit texts and tag layout, and the view step reads mDiy, mColumn and the label size.
 * Tapping a tag sets sortSelectedPosition, hisView and sortId. The confirm check needs a selected
 * tag, and the intent sent to the editor carries sortId. In DIY mode only a hint with a link is
 * shown, and the form and the confirm button are hidden.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.TextFilterFactory;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.NoUnderlineSpan;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Registered as click listener only for the back image and the confirm text, which are the two
 * cases onClick handles.
 */
public class CreateMultiColumnLabelActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgBack;
    /**
     * 确定
     */
    AppCompatTextView confirmTv;
    private RelativeLayout rlToolbar;
    /**
     * diy模板提示
     */
    private AppCompatTextView diyTitleTv;
    TextView diyContentTv;
    /**
     * Shown only in DIY mode; in the other mode it is set to GONE.
     */
    Group diyGroup;
    /**
     * 标签预览
     */
    LinearLayout paperSpecPreviewLayout;
    /**
     * 名称控件
     */
    private AppCompatTextView namePreTv;
    AppCompatEditText nameEt;
    /**
     * 纸张宽度
     */
    private AppCompatTextView paperWidthPreTv;
    AppCompatEditText paperWidthEt;
    /**
     * 左右间隙
     */
    private AppCompatTextView gapTv;
    private View gapView;
    private AppCompatTextView leftGapPreTv;
    DeiUiStepView leftGapStepView;
    private AppCompatTextView rightGapPreTv;
    DeiUiStepView rightGapStepView;
    /**
     * 场景用途
     */
    private AppCompatTextView sceneTv;
    TagFlowLayout sceneTagFlowLayout;
    /**
     * Tag captions in display order. When they come from the saved sort list, index i matches
     * sortList entry i, which the click handler uses to look up an id.
     */
    private List<String> sortNames = new ArrayList<>();
    // 记录最后点击的item位置
    private int sortSelectedPosition = -1;
    // 记录 上一次点击 的item
    private View hisView;
    /**
     * Hidden (INVISIBLE, keeping its space) in DIY mode.
     */
    ConstraintLayout specSetLayout;
    private TagAdapter<String> tagAdapter;
    // 默认一级分类id
    private String sortId = "1";

    /**
     * Read from the intent in initData, default 0. Used for the preview cell text, the width check
     * and the extras sent to the editor.
     */
    private int mLabelWidth = 0; // 标签宽
    private int mLabelHeight = 0; // 标签高
    /**
     * Number of preview cells built in initView, and the multiplier for label width in the width
     * check.
     */
    private int mColumn = 0; // 列
    /**
     * From the "isDiy" extra; picks between the hint-only layout and the full spec form.
     */
    private boolean mDiy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_multi_column_lable);

        // Views must be bound before initData, because initData attaches filters and listeners to
        // them.
        initBindView();
        initData();
        initView();
    }

    private void initData() {
        initTagData();

        InputFilter inputFilter = TextFilterFactory.createEmojiFIlter();
        // Name input drops emoji and keeps at most 25 characters.
        nameEt.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});

        mLabelWidth = getIntent().getIntExtra("labelWidth", 0);
        mLabelHeight = getIntent().getIntExtra("labelHeight", 0);
        mColumn = getIntent().getIntExtra("column", 0);
        mDiy = getIntent().getBooleanExtra("isDiy", false);
    }

    private void initTagData() {
        // Saved sort entries take priority. If none are stored, the names come from the
        // label_use_scene resource array, and those tags carry no ids.
        List<TemSortBO> sortList = SharedPreferencesUtils.getList(this, "key_sort_list");
        if (sortList != null && sortList.size() != 0) {
            for (TemSortBO sort : sortList) {
                sortNames.add(sort.getName());
            }
        } else {
            sortNames.addAll(Arrays.asList(getResources().getStringArray(R.array.label_use_scene)));
        }

        paperWidthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the paper width at 110: typing "120" is replaced by "110" and the cursor
                // moves to the end. setText fires this watcher again, but 110 is not greater than
                // 110, so it stops there.
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) > 110) {
                    paperWidthEt.setText("110");
                    paperWidthEt.setSelection(Objects.requireNonNull(paperWidthEt.getText()).length());
                }
            }
        });

        // 标签适配器
        tagAdapter = new TagAdapter<String>(sortNames) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                // Inflated without attaching; the flow layout adds the returned view itself.
                View v = getLayoutInflater().inflate(R.layout.item_label_tag_diy,
                        sceneTagFlowLayout, false);
                AppCompatTextView tagView = v.findViewById(R.id.tv_label);
                tagView.setText(name);
                return v;
            }
        };
        sceneTagFlowLayout.setAdapter(tagAdapter);
        sceneTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the tapped tag becomes unclickable, so tapping it again does nothing. All
                // the others become clickable again, including the one chosen before.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childView = parent.getChildAt(i);
                    childView.setClickable(i != position);
                }
                AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_label);
                appCompatTextView.setTextColor(Color.WHITE);
                // On a second or later selection, the earlier tag gets its emphasized color back
                // and the adapter marks its position unselected.
                if (sortSelectedPosition != -1 && hisView != null) {//不只一次点击
                    AppCompatTextView appCompatTextViews = hisView.findViewById(R.id.tv_label);
                    appCompatTextViews.setTextColor(getResources().getColor(R.color.deli_emphasized_button_color));
                    //更改上一次点击的字体颜色

                    tagAdapter.unSelected(sortSelectedPosition, hisView);
                }
                sortSelectedPosition = position;
                hisView = view;
                // The id only changes when a saved list supplied this position. With resource
                // names, sortId stays at its default "1".
                if (sortList != null && sortList.size() > position) {
                    sortId = sortList.get(position).getId();
                }
                return true;
            }
        });
    }

    private void initView() {
        // DIY mode shows only the hint text; the spec form and confirm button are hidden, so
        // onClick cannot reach the confirm path from here.
        if (mDiy) {
            diyGroup.setVisibility(View.VISIBLE);
            specSetLayout.setVisibility(View.INVISIBLE);
            confirmTv.setVisibility(View.INVISIBLE);
            diyContentTv.setMovementMethod(LinkMovementMethod.getInstance());//跳转
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            Spannable spanText = new SpannableString(diyContentTv.getText());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#477FFF"));
            // The range runs from the first "http" up to, but not including, the first full-width
            // "；". It gets a blue color and a no-underline span, and LinkMovementMethod makes it
            // respond to taps.
            spanText.setSpan(noUnderlineSpan, spanText.toString().indexOf("http"), spanText.toString().indexOf("；"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(blueSpan, spanText.toString().indexOf("http"), spanText.toString().indexOf("；"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Auto-link detection is turned off before setText, so setText does not run its own
            // link detection over the spans set above.
            diyContentTv.setAutoLinkMask(0);//取消才是
            diyContentTv.setText(spanText);
        } else {
            diyGroup.setVisibility(View.GONE);
            // Each gap step view is limited to 4 characters.
            leftGapStepView.setMaxLength(4);
            rightGapStepView.setMaxLength(4);

            // One cell per column, each showing the label size, e.g. 2 columns of 40 by 30 give
            // two cells reading "40*30".
            for (int i = 0; i < mColumn; i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_label_spec, paperSpecPreviewLayout, false);
                textView.setText(mLabelWidth + "*" + mLabelHeight);
                paperSpecPreviewLayout.addView(textView);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // The config bundles the column count, the entered paper width, both gaps as
                // floats and the label width. It travels with name, size and sort id to
                // StickerActivity, and then this screen finishes.
                if (areFieldsValid()) {
                    // 启动编辑
                    MultiColumnPrintConfig config = new MultiColumnPrintConfig(mColumn,
                            Integer.parseInt(paperWidthEt.getText().toString()),
                            leftGapStepView.getFloatStep(),
                            rightGapStepView.getFloatStep(),
                            mLabelWidth);
                    Intent stickerIntent = new Intent(this, StickerActivity.class);
                    stickerIntent.putExtra("name", nameEt.getText().toString().trim());
                    stickerIntent.putExtra("lable_width", mLabelWidth);
                    stickerIntent.putExtra("lable_height", mLabelHeight);
                    stickerIntent.putExtra("sort_id", sortId);
                    stickerIntent.putExtra("multiColumnsPrintConfig", config);
                    startActivity(stickerIntent);

                    finish();
                }
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: name, paper width, then scene. The first failure shows its toast and
     * returns false.
     */
    private boolean areFieldsValid() {
        Editable nameEdit = nameEt.getText();
        CharSequence paperWidthChars = paperWidthEt.getText();

        if (TextUtils.isEmpty(nameEdit)) {
            ToastUtil.showToast("请输入标签名称");
            return false;
        } else if (TextUtils.isEmpty(paperWidthChars)) {
            ToastUtil.showToast("请输入纸张宽度");
            return false;
        } else if (sortSelectedPosition == -1) {
            ToastUtil.showToast("请选择场景用途");
            return false;
        }

        // 数据判断
        float templateWidth = mLabelWidth * mColumn + leftGapStepView.getStep() + rightGapStepView.getStep();
        float paperWidth = Float.valueOf(paperWidthChars.toString());
        if (paperWidth < templateWidth) {
            ToastUtil.showToast("纸张宽度小于模板宽度");
            return false;
        }
        return true;
    }

    /**
     * Looks up every view by id. Click handling is attached only to the back image and the confirm
     * text.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        confirmTv = (AppCompatTextView) findViewById(R.id.confirm_tv);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        diyTitleTv = (AppCompatTextView) findViewById(R.id.diy_title_tv);
        diyContentTv = (TextView) findViewById(R.id.diy_content_tv);
        diyGroup = (Group) findViewById(R.id.diy_group);
        paperSpecPreviewLayout = (LinearLayout) findViewById(R.id.paper_spec_preview_layout);
        namePreTv = (AppCompatTextView) findViewById(R.id.name_pre_tv);
        nameEt = (AppCompatEditText) findViewById(R.id.name_et);
        paperWidthPreTv = (AppCompatTextView) findViewById(R.id.paper_width_pre_tv);
        paperWidthEt = (AppCompatEditText) findViewById(R.id.paper_width_et);
        gapTv = (AppCompatTextView) findViewById(R.id.gap_tv);
        gapView = findViewById(R.id.gap_view);
        leftGapPreTv = (AppCompatTextView) findViewById(R.id.left_gap_pre_tv);
        leftGapStepView = (DeiUiStepView) findViewById(R.id.left_gap_step_view);
        rightGapPreTv = (AppCompatTextView) findViewById(R.id.right_gap_pre_tv);
        rightGapStepView = (DeiUiStepView) findViewById(R.id.right_gap_step_view);
        sceneTv = (AppCompatTextView) findViewById(R.id.scene_tv);
        sceneTagFlowLayout = (TagFlowLayout) findViewById(R.id.scene_tag_flow_layout);
        specSetLayout = (ConstraintLayout) findViewById(R.id.spec_set_layout);
        imgBack.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }
}
