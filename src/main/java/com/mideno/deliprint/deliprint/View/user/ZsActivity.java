/*
 * A business-cooperation contact form. onCreate inflates the layout, binds the views and sets the
 * title. The back icon finishes the screen, and the post button calls addFeedback. That method
 * requires a name and a phone, then sends them with the remark and a fixed uuid through
 * MidenoService.postZs. The screen closes only when the request reports success.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;

import java.util.HashMap;

public class ZsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivIncludeBack;
    private TextView tvIncludeTitle;
    private ImageView ivIncludeRight;
    private TextView tvIncludeRight;
    private EditText setNameEdit;
    private EditText setPhoneEdit;
    private EditText setRemarkEdit;
    private TextView btnPost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zs);
        initBindView();
        tvIncludeTitle.setText("招商合作");
        initView();
    }

    /**
     * Empty, so all setup happens in initBindView and in onCreate's title call.
     */
    private void initView() {

    }

    /**
     * The checks reject only empty text, so whitespace-only input passes. The remark may be left
     * empty.
     */
    private void addFeedback() {
        if (TextUtils.isEmpty(setNameEdit.getText().toString())) {
            toast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(setPhoneEdit.getText().toString())) {
            toast("请填写联系方式");
            return;
        }
        // The loading dialog is dismissed in the callback for both outcomes.
        showLoading("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", setNameEdit.getText().toString());
        map.put("phone", setPhoneEdit.getText().toString());
        map.put("uuid", "2bdcd876-e873-11eb-bc3c-00163e14dad3");
        map.put("msg", setRemarkEdit.getText().toString());
        // On failure the screen stays open with the entered values. The callback's message is not
        // shown here.
        MidenoService.postZs(this, ParamUtil.requestParamsZs(map), ServiceInterface.zs, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String data, String message) {
                dismissLoading();
                if (success) {
                    toast("感谢您的信任，我们会尽快处理！");
                    finish();
                }
            }
        });
    }


    private void initBindView() {
        ivIncludeBack = findViewById(R.id.iv_include_back);
        tvIncludeTitle = findViewById(R.id.tv_include_title);
        ivIncludeRight = findViewById(R.id.iv_include_right);
        tvIncludeRight = findViewById(R.id.tv_include_right);
        setNameEdit = findViewById(R.id.set_name_edit);
        setPhoneEdit = findViewById(R.id.set_phone_edit);
        setRemarkEdit = findViewById(R.id.set_remark_edit);
        btnPost = findViewById(R.id.btn_post);
        ivIncludeBack.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon and the post button get this listener in initBindView, so any other
        // id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_include_back:
                finish();
                break;
            case R.id.btn_post:
                addFeedback();
                break;
            default:
                break;
        }
    }

}
