/*
 * Resets a forgotten password for a phone number handed in through start, then signs the user in
 * with the new password. Opening the screen immediately requests a code (type 2, sendCode), and a
 * successful send starts a 60-second countdown on the send button. The done button runs getPwd,
 * which checks the new password and code and posts them to getPwd. On success it chains into
 * login, which posts the number and password to Login, stores the returned UserBO and session in
 * ACache and UserManager, and opens MainActivity.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.HashMap;

import static com.mideno.deliprint.deliprint.login.LoginConstants.KEY_USER_NUMBER;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private AppCompatTextView toolbarTitle;
    private Toolbar toolbar;
    private View toolbarBottomLine;
    private LinearLayout toolbarContainer;
    private TextView confirmBigTitle;
    private TextView confirmSubTitle;
    private ImageView verifyType;
    private LinearLayout verifyXeditTextRightView;
    private XEditText loginVerify;
    private TextView tvSendVerifyCode;
    private RelativeLayout confirmLayoutVerify;
    private ImageView passwordType;
    private LinearLayout passwordXeditTextRightView;
    private XEditText loginPassword;
    private ImageView ivDeletePassword;
    private RelativeLayout confirmLayoutPassword;
    private TextView passwordDescribeTv;
    private TextView confirmDoneButton;
    /**
     * Number received under KEY_USER_NUMBER; it is sent as mobile, account and telephone and shown
     * in the subtitle. getCode calls length() on it, so callers must pass a non-null value.
     */
    private String phoneNumber;

    public static void start(Context context, String phoneNumber) {
        Intent starter = new Intent();
        starter.setClass(context, ForgetPasswordActivity.class);
        starter.putExtra(KEY_USER_NUMBER, phoneNumber);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);
        verifyType = (ImageView) findViewById(R.id.verify_type);
        verifyXeditTextRightView = (LinearLayout) findViewById(R.id.verify_xedit_text_right_view);
        loginVerify = (XEditText) findViewById(R.id.login_verify);
        tvSendVerifyCode = (TextView) findViewById(R.id.login_send_verify_code);
        confirmLayoutVerify = (RelativeLayout) findViewById(R.id.confirm_layout_verify);
        passwordType = (ImageView) findViewById(R.id.password_type);
        passwordXeditTextRightView = (LinearLayout) findViewById(R.id.password_xedit_text_right_view);
        loginPassword = (XEditText) findViewById(R.id.login_password);
        ivDeletePassword = (ImageView) findViewById(R.id.iv_delete_password);
        confirmLayoutPassword = (RelativeLayout) findViewById(R.id.confirm_layout_password);
        passwordDescribeTv = (TextView) findViewById(R.id.password_describe_tv);
        confirmDoneButton = (TextView) findViewById(R.id.confirm_done_button);

        tvSendVerifyCode.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        confirmDoneButton.setOnClickListener(this);
        initializeToolbar();
        phoneNumber = getIntent().getStringExtra(KEY_USER_NUMBER);
        confirmSubTitle.setText("您可以使用设置的密码登录您的" + phoneNumber+"账号");

        //根据输入显示清空密码按钮
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivDeletePassword.setVisibility(View.GONE);
                } else {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                }
            }
        });

        // Requested last, after every view is bound, because getCode disables tvSendVerifyCode and
        // may finish the activity when the number is too short.
        getCode();
    }
    //设置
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
            case R.id.login_send_verify_code:
                getCode();
                break;
            case R.id.iv_delete_password:
                loginPassword.setText("");
                break;
            case R.id.confirm_done_button:
                getPwd();
                break;
        }
    }

    public void getPwd() {
        // The password is checked first, then the code; the first failure shows a toast and
        // nothing is sent.
        if (!LoginUtils.isPasswordValid(loginPassword.getText().toString().trim())) {
            toast("密码需包含大/小写英文字母、数字或符号任意三种，密码长度10-30位");
            return;
        }
        // Only length is checked: a trimmed code of three characters such as "123" is rejected,
        // while "1234" or longer passes.
        if (loginVerify.getText().toString().trim().length() < 4) {
            ToastUtil.showShort(this, "请输入正确的验证码");
            return;
        }
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("mobile", phoneNumber);
        obj.put("veri_code", loginVerify.getText().toString().trim());
        obj.put("passwd", loginPassword.getText().toString().trim());
        // The same trimmed password fills both passwd and repeat_passwd, since the screen has a
        // single password field.
        obj.put("repeat_passwd", loginPassword.getText().toString().trim());
        MidenoService.postWithLoding(this, ParamUtil.requestParams(obj), ServiceInterface.getPwd, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String error, String response) {
                // On success the loading indicator is left up for login(), which shows it again;
                // on failure it is dismissed with no message here.
                if (success) {
                    login();
                } else {

                    dismissLoading();
                }
            }
        });
    }

    /**
     * Rechecks the password locally (empty, or under 6 characters after trimming) before signing
     * in with type 1, using the phone number as account.
     */
    private void login() {
        if (TextUtils.isEmpty(loginPassword.getText().toString())) {
            ToastUtil.showShort(this, "请输入密码");
            return;
        } else if (loginPassword.getText().toString().trim().length() < 6) {
            ToastUtil.showShort(this, "密码不少于6位");
            return;
        }
        showLoading("请稍后");
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("type", "1");
        obj.put("account", phoneNumber);
        obj.put("password", loginPassword.getText().toString().trim());
        MidenoService.postWithLoding(this, ParamUtil.requestParams(obj), ServiceInterface.Login, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String error, String response) {
                if (success) {
                    // The response JSON is parsed into UserBO and stored under user_info, the same
                    // key UserManager.getUser loads from. It is then also set in UserManager, so
                    // the in-memory copy matches without a reload.
                    UserBO bo = JSON.parseObject(response, UserBO.class);
                    ACache cache = ACache.get(ForgetPasswordActivity.this);
                    cache.put("user_info", bo);
                    cache.put("user_name", phoneNumber);
                    cache.put("user_token", bo.getSessid());
                    dismissLoading();
                    UserManager.setUser(bo);

                    Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish() closes this screen once MainActivity is started, so going back from
                    // MainActivity does not return to the reset form.
                    finish();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps, and each tick shows whole seconds left: 59 400 ms
     * becomes 59400 / 1000 = 59, shown as "59秒". The button stays disabled and grey until onFinish
     * restores the "获取验证码" label, the teal color and clickability.
     */
    CountDownTimer timer1 = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendVerifyCode.setEnabled(false);
            tvSendVerifyCode.setTextColor(Color.parseColor("#999999"));
            tvSendVerifyCode.setText(millisUntilFinished / 1000 + "秒" );
        }

        @Override
        public void onFinish() {
            tvSendVerifyCode.setEnabled(true);
            tvSendVerifyCode.setTextColor(Color.parseColor("#55BFBE"));
            tvSendVerifyCode.setText("获取验证码");

        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before the activity is torn down, so pending ticks do not update the button of
        // a destroyed screen.
        timer1.cancel();
        super.onDestroy();
    }

    private void getCode() {
        // Fewer than 11 characters counts as invalid: a 7-digit value such as 1380000 shows a
        // toast and closes the screen instead of sending.
        if (phoneNumber.length() < 11) {
            ToastUtil.showShort(this, "手机号错误");
            finish();
            return;
        }
        showLoading("请稍后");
        //点击后设置按钮为禁用状态
        tvSendVerifyCode.setEnabled(false);
        HashMap<String,Object> obj = new HashMap<>();
        obj.put("telephone",phoneNumber);
        obj.put("type","2");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(obj), ServiceInterface.sendCode, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String error, String response) {
                dismissLoading();
                if (success) {
                    // The countdown starts only after the server confirms the send.
                    timer1.start();
                }
            }
        });
    }


}
