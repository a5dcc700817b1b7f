/*
 * Edits the user's nickname. onCreate fills the field from UserManager and adds two input filters.
 * Save refuses blank input, sends the trimmed text to the changePerson endpoint, and on success
 * updates the in-memory user and the "user_info" cache, then closes.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView save;
    private RelativeLayout titleLy;
    private EditText editTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setname);
        initBindView();
        if (UserManager.getUser() != null) {

            // The current name is set before the filters are added, so it is shown in full even if
            // it holds characters the filters would reject.
            editTv.setText(UserManager.getUser().getName());
        }
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]$");
                Matcher m = pattern.matcher(source);

                if (!m.find()) { //将要输入的字符不是 字母、数字、汉字 中的一个
                    return "";
                }
                return source;
            }
        };
        InputFilter lengthfilter = new InputFilter.LengthFilter(20); //最多输入20个字符
        editTv.setFilters(new InputFilter[]{emojiFilter, lengthfilter});
    }

    //修改用户信息
    private void setPerson() {
        showLoading("正在保存");
        HashMap<String, Object> map = new HashMap<>();

        // The name is trimmed for sending, and the callback re-reads and trims the field again for
        // storing.
        map.put("name", editTv.getText().toString().trim());
        MidenoService.postWithLoding(SetNameActivity.this, ParamUtil.requestParams(map), ServiceInterface.changePerson, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                // The screen closes only on success; on failure it stays open with the text for
                // another try.
                if (success) {

                    UserManager.getUser().setName(editTv.getText().toString().trim());
                    ACache.get(SetNameActivity.this).put("user_info", UserManager.getUser());
                    dismissLoading();
                    finish();

                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void initBindView() {

        imgBack = (ImageView) findViewById(R.id.img_back);
        save = (TextView) findViewById(R.id.save);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        editTv = (EditText) findViewById(R.id.edit_tv);
        imgBack.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save:
                // An empty or whitespace-only name is refused before any request.
                if (TextUtils.isEmpty(editTv.getText().toString().trim())) {
                    toast("请输入昵称");
                    return;
                }
                setPerson();
                break;
        }
    }
}
