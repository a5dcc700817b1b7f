/*
 * Shows a phone-number confirmation screen that formats the typed number into space-separated
 * groups and then branches on an intent flag. onCreate lays out the view and initView wires the
 * listeners, the live formatting watcher and the toolbar back button. When the confirm button is
 * pressed, onClick checks for at least 11 digits. If the flag matches the register title resource,
 * getCode requests a login code from the server and opens the verification screen. Otherwise the
 * digits go to ForgetPasswordActivity.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;

import java.util.HashMap;

public class LoginInfoConfirmActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatTextView toolbarTitle;
    private Toolbar toolbar;
    private View toolbarBottomLine;
    private LinearLayout toolbarContainer;
    private TextView confirmBigTitle;
    private TextView confirmSubTitle;
    private TextView confirmButton;
    private View loginXeditTextLine;
    private XEditText mLoginNumber;
    private ImageView ivDeletePhone;
    private RelativeLayout confirmLayoutPhone;
    private LinearLayout loginXeditTextRightView;
    private TextView loginCountryCode;
    private String mNumber;
    private XEditText loginPhoneNumber;

    /**
     * Puts the number under "key_user_number", which initView reads back into mNumber.
     */
    public static void start(Context context, String number) {
        Intent intent = new Intent();
        intent.setClass(context, LoginInfoConfirmActivity.class);
        intent.putExtra("key_user_number", number);
        context.startActivity(intent);
    }

    /**
     * The caller builds the intent and must add any extras itself, such as
     * "flag_show_user_login_relevance_title", which decides the confirm-button branch.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, LoginInfoConfirmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.activity_login_confirm);
        initView();
    }

    /**
     * mLoginNumber and loginPhoneNumber are both bound to R.id.login_phone_number, so they refer
     * to the same view.
     */
    private void initView() {
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);
        loginCountryCode = (TextView) findViewById(R.id.login_country_code);
        loginXeditTextLine = findViewById(R.id.login_xedit_text_line);
        loginXeditTextRightView = (LinearLayout) findViewById(R.id.login_xedit_text_right_view);
        mLoginNumber = (XEditText) findViewById(R.id.login_phone_number);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        confirmLayoutPhone = (RelativeLayout) findViewById(R.id.confirm_layout_phone);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        loginPhoneNumber = (XEditText) findViewById(R.id.login_phone_number);
        ivDeletePhone.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        initializeToolbar();
        mNumber = getIntent().getStringExtra("key_user_number");
        // Formats the phone number as "xxx xxxx xxxx" while typing
        mLoginNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no formatting, and this return also stops the loop below
                // from running on it.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped everywhere except at indices 3 and 8, the separator
                    // slots. A space the user leaves in those slots survives, and a stray space
                    // anywhere else is removed.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 4 or 9 with a digit as its last
                        // character, a space is inserted before that digit. For example, "1381"
                        // becomes "138 1".
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            char c = sb.charAt(sb.length() - 1);
                            if (' ' == c) {
                                continue;
                            } else {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // setText below fires this watcher again. The second pass finds the text already
                // formatted and stops here, which prevents endless recursion.
                if (!sb.toString().equals(s.toString())) {
                    // Places the cursor after the typed character. Typing at start 3 in "1381"
                    // gives index 4, and because sb.charAt(3) is a space and before is 0, index
                    // becomes 5, just after the digit in "138 1". When a character is deleted
                    // beside a space, index moves back one instead.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mLoginNumber.setText(sb.toString());
                    // Math.min keeps the cursor within the new text after characters were removed.
                    mLoginNumber.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged on every edit and moves the cursor to the end of the
                // text, replacing the position set above.
                mLoginNumber.setSelection(mLoginNumber.getText().toString().length());
                // The delete icon is shown only while the field holds text.
                if (s.length() == 0) ivDeletePhone.setVisibility(View.GONE);
                else ivDeletePhone.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initializeToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_phone:
                mLoginNumber.setText("");

                break;
            case R.id.confirm_button:
                String flag = getIntent().getStringExtra("flag_show_user_login_relevance_title");
                // equals is true only when the flag text matches
                // R.string.register_action_bar_text. A missing flag chooses the
                // ForgetPasswordActivity branch.
                boolean equals = flag != null && flag.equals(getResources().getText(R.string.register_action_bar_text));
                String number = mLoginNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showShort(this, "请输入手机号");
                    return;
                }
                // Counts digits without spaces. Fewer than 11 is rejected, and more than 11 passes
                // this check.
                if (number.replace(" ", "").length() < 11) {
                    ToastUtil.showShort(this, "手机号错误");
                    return;
                }
                if (equals) {
                    getCode();
                } else {
                    ForgetPasswordActivity.start(this, mLoginNumber.getText().toString().trim().replace(" ", ""));
                }

                break;
        }
    }
    /**
     * Repeats the 11-digit check, then posts the digits-only number with type "1" to
     * ServiceInterface.sendLoginCode.
     */
    private void getCode() {
        if (mLoginNumber.getText().toString().replace(" ", "").trim().length() < 11) {
            ToastUtil.showShort(this, "手机号错误");
            return;
        }
        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        params.put("telephone", mLoginNumber.getText().toString().replace(" ", "").trim());
        params.put("type", "1");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.sendLoginCode, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorInfo, String data) {
                // The loading dialog is dismissed before either outcome, so it closes on failure
                // as well.
                dismissLoading();
                if (success) {
                    // The number is re-read from the field at callback time, so an edit made
                    // during the request is what gets passed on.
                    LoginVerifyConfirmActivity.start(LoginInfoConfirmActivity.this, mLoginNumber.getText().toString().trim().replace(" ", ""),true);

                } else {
                    ToastUtil.showShort(LoginInfoConfirmActivity.this, errorInfo);
                }
            }
        });
    }
}
