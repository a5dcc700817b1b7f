/*
 * Lets a user reset the password for a phone number passed in through start. The user requests an
 * SMS code with sendVerifyCode, which starts a 60-second countdown on success, then types the code
 * and the new password. setPwd validates both, posts them, and closes the screen when the server
 * accepts. A TextWatcher keeps the clear-password icon visible only while the password field has
 * text, and onClick routes the back, resend, clear and done taps; the shared timer is cancelled in
 * onDestroy.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;
import com.mideno.deliprint.deliprint.login.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class ModificationPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private TextView confirmBigTitle;
    TextView confirmSubTitle;
    private ImageView codeType;
    private LinearLayout codeXeditTextRightView;
    XEditText loginVerify;
    TextView loginSendVerifyCode;
    private RelativeLayout confirmLayoutCode;
    private ImageView passwordType;
    private LinearLayout passwordXeditTextRightView;
    XEditText loginPassword;
    ImageView ivDeletePassword;
    private RelativeLayout confirmLayoutPassword;
    private TextView passwordDescribeTv;
    TextView confirmDoneButton;
    /**
     * Read from the "key_user_number" extra in initView; this screen only displays and sends it
     * and never edits it.
     */
    private String phoneNumber;

    /**
     * 倒计时
     */
    CountDownTimer timer1 = new CountDownTimer(60 * 1000, 1000) {
        // Each second the resend control is disabled and greyed, and the label shows the whole
        // seconds remaining, so 9,800 ms left shows as 9.
        @Override
        public void onTick(long millisUntilFinished) {
            loginSendVerifyCode.setEnabled(false);
            loginSendVerifyCode.setTextColor(Color.parseColor("#999999"));
            //设置按钮为灰色，这时是不能点击的
            loginSendVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

        // After 60 seconds the control becomes tappable again, with its normal colour and label.
        @Override
        public void onFinish() {
            loginSendVerifyCode.setEnabled(true);
            loginSendVerifyCode.setTextColor(Color.parseColor("#55BFBE"));
            loginSendVerifyCode.setText("获取验证码");
        }
    };


    /**
     * Stores the number under "key_user_number", the same key LoginVerifyConfirmActivity uses.
     */
    public static void start(Context context, String sid) {
        Intent i = new Intent();
        i.setClass(context, ModificationPasswordActivity.class);
        i.putExtra("key_user_number", sid);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_password);

        // Views must be bound before initView, because initView attaches the TextWatcher to
        // loginPassword.
        initBindView();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick touches views after the activity is destroyed.
        timer1.cancel();
        super.onDestroy();
    }

    private void initView() {
        phoneNumber = getIntent().getStringExtra("key_user_number");
        // Unlike the registration screen, this screen does not start the countdown here, so the
        // resend control stays enabled until the first successful send.
        confirmSubTitle.setText("确保手机+86 " + phoneNumber +"，能够接受到短信息");

        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon when the field is empty, for example right after a clear
                // tap sets the text to "".
                if (s.length() == 0) {
                    ivDeletePassword.setVisibility(View.GONE);
                } else {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * 初始化标题栏
     */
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
        // Each case matches a view registered in initBindView.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.confirm_done_button:
                setPwd();
                break;
            case R.id.login_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.iv_delete_password:
                // Clearing the text triggers afterTextChanged, which then hides the clear icon.
                loginPassword.setText("");
                break;

        }
    }


    /**
     * Sends a verification code to the phone number.
     */
    private void sendVerifyCode() {
        // Only a null or empty number is rejected here; unlike the registration screen, there is
        // no length check.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("请填写正确的手机号码");
            return;
        }
        showLoading("请稍后");

        Map<String, Object> params = new HashMap<>(2);
        // Spaces are removed from the number before sending, so "123 4567" is sent as "1234567".
        params.put("telephone", phoneNumber.trim().replace(" ", ""));
        // Sends "2" as the code type, where the registration screen sends "1".
        params.put("type", "2");

        MidenoService.postWithLoding(this, ParamUtil.requestParams(params),
                ServiceInterface.sendLoginCode, new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean isSuccess, String errorCode, String response) {
                        // On failure the control is left enabled, so the user can tap it again at
                        // once; the loading dialog is dismissed in both branches.
                        if (isSuccess) {
                            timer1.start();
                        } else {
                            ToastUtil.showShort(ModificationPasswordActivity.this, "验证码发送失败！");
                        }
                        dismissLoading();
                    }
                });
    }


    public void setPwd() {
        // The password is trimmed before validation and before sending, so surrounding spaces
        // never become part of it. The toast tells the user the rule: at least three of upper-case
        // letters, lower-case letters, digits or symbols, and 10 to 30 characters.
        if (!LoginUtils.isPasswordValid(loginPassword.getText().toString().trim())) {
            toast("密码需包含大/小写英文字母、数字或符号任意三种，密码长度10-30位");
            return;
        }

        // The password is checked before the code, so an invalid password is reported first. The
        // code is not trimmed, so "123 " has length 4 and passes this check.
        if (loginVerify.getText().toString().length() < 4) {
            ToastUtil.showShort(this, "请输入正确的验证码！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        params.put("verify", loginVerify.getText().toString());
        params.put("password", loginPassword.getText().toString().trim());

        MidenoService.postWithLoding(this, ParamUtil.requestParams(params),
                ServiceInterface.setPasswordNew, new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean isSuccess, String errorCode, String response) {
                        // On success the screen closes; on failure the errorCode string itself is
                        // shown as the toast message and the loading dialog is dismissed.
                        if (isSuccess) {
                            ToastUtil.showToast("修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(errorCode);
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Binds every view field from the layout; the back image, resend control, clear icon and done
     * button are the views wired to onClick.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);
        codeType = (ImageView) findViewById(R.id.code_type);
        codeXeditTextRightView = (LinearLayout) findViewById(R.id.code_xedit_text_right_view);
        loginVerify = (XEditText) findViewById(R.id.login_verify);
        loginSendVerifyCode = (TextView) findViewById(R.id.login_send_verify_code);
        confirmLayoutCode = (RelativeLayout) findViewById(R.id.confirm_layout_code);
        passwordType = (ImageView) findViewById(R.id.password_type);
        passwordXeditTextRightView = (LinearLayout) findViewById(R.id.password_xedit_text_right_view);
        loginPassword = (XEditText) findViewById(R.id.login_password);
        ivDeletePassword = (ImageView) findViewById(R.id.iv_delete_password);
        confirmLayoutPassword = (RelativeLayout) findViewById(R.id.confirm_layout_password);
        passwordDescribeTv = (TextView) findViewById(R.id.password_describe_tv);
        confirmDoneButton = (TextView) findViewById(R.id.confirm_done_button);

        imgBack.setOnClickListener(this);
        loginSendVerifyCode.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        confirmDoneButton.setOnClickListener(this);
    }
}
