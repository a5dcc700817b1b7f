/*
 * Shows the registration confirmation step for a phone number passed in through start. It binds
 * views, builds the agreement line with two tappable spans, starts a 60-second resend countdown
 * and then waits for taps. Tapping the confirm button runs register, which checks the agreement
 * box, the phone length and the code length, then posts the code and moves on to
 * SetPasswordActivity with the returned user id. Tapping the resend control runs getCode, which
 * disables the control during the request and restarts the shared countdown timer on success. The
 * timer is cancelled in onDestroy.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.UserIdBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;
import com.mideno.deliprint.deliprint.View.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginVerifyConfirmActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private AppCompatTextView toolbarTitle;
    private View toolbarBottomLine;
    private LinearLayout toolbarContainer;
    private TextView confirmBigTitle;
    TextView confirmSubTitle;
    private ImageView passwordType;
    private LinearLayout passwordXeditTextRightView;
    XEditText loginVerify;
    TextView tvSendVerifyCode;
    private RelativeLayout confirmLayoutPassword;
    TextView confirmButton;
    /**
     * Holds the number read from the launching intent; register and getCode treat anything shorter
     * than 11 characters as invalid and close the screen.
     */
    private String phoneNumber;
    CheckBox checkAgree;
    TextView tvServiceAgreement;


    /**
     * Builds the launch intent, storing the number under "key_user_number", which initView reads
     * back into phoneNumber, and the flag under "key_is_register".
     */
    public static void start(Context context, String sid, boolean isRegister) {
        Intent i = new Intent();
        i.setClass(context, LoginVerifyConfirmActivity.class);
        i.putExtra("key_user_number", sid);
        i.putExtra("key_is_register", isRegister);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.activity_login_verify);


        // initBindView must run first because initView and the timer write to the fields it fills
        // from the layout.
        initBindView();
        initView();

    }

    private void initView() {

        initializeToolbar();

        phoneNumber = getIntent().getStringExtra("key_user_number");

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String l1 = "注册即代表你同意《服务协议》《隐私政策》";

        stringBuilder.append(l1);
        // For this fixed sentence the first 《 is at index 8, so the first span covers indices 8 to
        // 12 (end 13 is exclusive): the opening bracket and the four title characters, but not the
        // closing 》.
        int textStart = l1.indexOf("《");
        int textEnd = textStart + 5;
        // Tapping the first span opens the agreement page in WebActivity with query type 1.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginVerifyConfirmActivity.this, "https://agreement.example/index/index/us_private?type=1");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //取消掉下划线
                ds.setUnderlineText(false);
            }
        }, textStart, textEnd, 0);
        // lastIndexOf finds the second 《 at index 14, so the second span runs from 14 to 19 and
        // again stops before the final 》; both offsets rely on each title being four characters
        // long.
        textStart = l1.lastIndexOf("《");
        textEnd = textStart + 5;
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(LoginVerifyConfirmActivity.this, "https://agreement.example/index/index/us_private?type=2");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //取消掉下划线
                ds.setUnderlineText(false);
            }
        }, textStart, textEnd, 0);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // would still render, but clicks would never reach onClick.
        tvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceAgreement.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        // Sets the colour shown behind a span while it is pressed.
        tvServiceAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.deli_touch_color));
        confirmSubTitle.setText("验证码已经发送到您的手机+86 " + phoneNumber);

        confirmButton.setText("注册");

        // The countdown starts as soon as the screen opens, matching the subtitle that says a code
        // was already sent, so a new code cannot be requested for 60 seconds.
        timer1.start();
        // The control is also disabled immediately, before the first tick, so there is no moment
        // when it can be tapped.
        tvSendVerifyCode.setEnabled(false);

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
        // Only the confirm button and the resend control are registered with this listener, in
        // initBindView.
        switch (v.getId()) {
            case R.id.confirm_button:
                register();
                break;
            case R.id.login_send_verify_code:
                getCode();
                break;
        }
    }

    private void register() {

        // The agreement check comes first, so an unchecked box stops the flow even when the number
        // or the code is bad.
        if (!checkAgree.isChecked()) {
            toast("请先同意服务协议和隐私政策");
            return;
        }
        // A number shorter than 11 characters closes the screen instead of letting the user retry,
        // since the number cannot be edited here.
        if (phoneNumber.length() < 11) {
            ToastUtil.showShort(this, "手机号错误");
            finish();
            return;
        }
        // Whitespace is trimmed before the length check and again when the value is sent, so "  12
        // " counts as 2 characters and is rejected.
        if (loginVerify.getText().toString().trim().length() < 4) {
            ToastUtil.showShort(this, "请输入正确的验证码");
            return;
        }
        showLoading("请稍后");

        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        // reg_platform is always sent as 1 from this screen.
        params.put("reg_platform", 1);
        params.put("verify", loginVerify.getText().toString().trim());
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.registerNew, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String errorCode, String response) {
                dismissLoading();
                // On failure the callback only dismisses the loading dialog and shows no message;
                // on success this screen stays open under SetPasswordActivity, so back returns
                // here.
                if (isSuccess) {
                    // The response body is parsed with fastjson into UserIdBO to get the user id,
                    // which is passed to SetPasswordActivity along with the phone number.
                    UserIdBO userIdBO = JSON.parseObject(response, UserIdBO.class);
                    SetPasswordActivity.start(LoginVerifyConfirmActivity.this, phoneNumber, userIdBO.getUserid(), true);
                }
            }
        });

    }


    private void getCode() {
        // Uses the same 11-character rule as register.
        if (phoneNumber.length() < 11) {
            ToastUtil.showShort(this, "手机号错误");
            finish();
            return;
        }
        showLoading("请稍后");
        // The control is disabled before the request so repeated taps cannot send several
        // requests. It is re-enabled only on failure; on success the timer takes over.
        tvSendVerifyCode.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        // Sends "1" as the code type; ModificationPasswordActivity sends "2" to the same endpoint.
        params.put("type", "1");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.sendLoginCode, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String errorCode, String response) {
                dismissLoading();
                if (isSuccess) {
                    timer1.start();
                } else {
                    tvSendVerifyCode.setEnabled(true);
                }
            }
        });
    }

    /**
     * 倒计时
     */
    CountDownTimer timer1 = new CountDownTimer(60 * 1000, 1000) {
        // Runs once a second for 60 seconds. The label shows whole seconds left by integer
        // division, so 42,300 ms left displays as 42, and the control stays disabled and grey
        // throughout.
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendVerifyCode.setEnabled(false);
            tvSendVerifyCode.setTextColor(Color.parseColor("#999999"));
            //设置按钮为灰色，这时是不能点击的
            tvSendVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

        // When the countdown ends, the control is re-enabled, recoloured and relabelled so that a
        // new code can be requested.
        @Override
        public void onFinish() {
            tvSendVerifyCode.setEnabled(true);
            tvSendVerifyCode.setTextColor(Color.parseColor("#55BFBE"));
            tvSendVerifyCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from reaching the views of a destroyed activity.
        timer1.cancel();
        super.onDestroy();
    }


    /**
     * Only the resend control and the confirm button get click listeners here; the agreement spans
     * handle their own taps.
     */
    private void initBindView() {
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);
        passwordType = (ImageView) findViewById(R.id.password_type);
        passwordXeditTextRightView = (LinearLayout) findViewById(R.id.password_xedit_text_right_view);
        loginVerify = (XEditText) findViewById(R.id.login_verify);
        tvSendVerifyCode = (TextView) findViewById(R.id.login_send_verify_code);
        confirmLayoutPassword = (RelativeLayout) findViewById(R.id.confirm_layout_password);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        checkAgree = (CheckBox) findViewById(R.id.check_agree);
        tvServiceAgreement = (TextView) findViewById(R.id.tv_service_agreement);

        tvSendVerifyCode.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


}
