package com.mideno.deliprint.deliprint.View.edit;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.data.TemSortBO;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.login.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Publishes the label the editor rendered (extras "label_draft" and "lable_img") to the user's
 * cloud templates, under the name, scene and frame choice made here.
 */
public class PushActivity extends BaseActivity {

    private static final int PUSH_REQUEST_CODE = 21;

    ImageView imgBack;
    TextView btnPush;
    RelativeLayout titleLy;
    ImageView lableImg;
    TextView lableSize;
    EditText lableName;
    Spinner machineSpinner;
    Spinner sizeSpinner;
    LinearLayout lySize;
    Switch switchFrame;
    Spinner typeSpinner;
    LinearLayout lyType;

    private LabelDraft draft;
    private List<TemSortBO> sortList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        ButterKnife.bind(this);
        draft = (LabelDraft) getIntent().getSerializableExtra("label_draft");
        if (draft == null) {
            finish();
            return;
        }
        String img = getIntent().getStringExtra("lable_img");
        if (!TextUtils.isEmpty(img)) {
            lableImg.setImageBitmap(BitmapFactory.decodeFile(img));
        }
        lableSize.setText(draft.getLable_width() + "*" + draft.getLable_height() + "mm");
        lableName.setText(draft.getLable_name());
        // The frame is the label's background; it is printed unless is_print_bg is empty or "0".
        switchFrame.setChecked(!TextUtils.isEmpty(draft.getIs_print_bg()) && !draft.getIs_print_bg().equals("0"));
        initType();
    }

    /**
     * The scenes MainActivity cached under key_sort_list, the draft's own one selected.
     */
    private void initType() {
        sortList = SharedPreferencesUtils.getList(this, "key_sort_list");
        if (sortList == null || sortList.isEmpty()) {
            lyType.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < sortList.size(); i++) {
            names.add(sortList.get(i).getName());
            if (String.valueOf(sortList.get(i).getId()).equals(draft.getSort_id())) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(selected);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_push:
                push();
                break;
        }
    }

    private void push() {
        String name = lableName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入标签名称");
            return;
        }
        if (LoginUtils.isNoLogin(this)) {
            return;
        }
        draft.setLable_name(name);
        draft.setIs_print_bg(switchFrame.isChecked() ? "1" : "0");
        if (sortList != null && typeSpinner.getSelectedItemPosition() >= 0 && typeSpinner.getSelectedItemPosition() < sortList.size()) {
            draft.setSort_id(String.valueOf(sortList.get(typeSpinner.getSelectedItemPosition()).getId()));
        }
        List<LabelDraft> drafts = new ArrayList<>();
        drafts.add(draft);
        new UploadTempletService().start(getApplicationContext(), PUSH_REQUEST_CODE, new UploadTemplatData(drafts));
        toast("正在发布");
        finish();
    }
}
