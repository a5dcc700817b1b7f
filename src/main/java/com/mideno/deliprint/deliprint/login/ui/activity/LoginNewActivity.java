/*
 * Drives a phone-number login screen that switches between password login and SMS
 * verification-code login, both using one shared input field. onCreate binds the views, sets
 * password mode, wires the agreement links and the input watchers, then prefills the phone field
 * from saved data. The isMessageLogin flag is set by the two mode-switch methods and read by the
 * login button and the password watcher. Both login paths validate input, post through
 * MidenoService, and on success store the parsed user in ACache and UserManager, then open
 * MainActivity and finish. A 60-second countdown locks the send-code button after each successful
 * code request.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.UMengCountUtils;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;
import com.mideno.deliprint.deliprint.View.WebActivity;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the click listener for its own views; initView registers this for every clickable
 * control, and onClick dispatches on the view id.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as intent extra keys for LoginInfoConfirmActivity: the first marks a new-user
     * registration, the second carries the title text for that screen.
     */
    public static final String FLAG_IS_NEW_USER_REGISTER = "flag_is_new_user_register";
    public static final String FLAG_SHOW_USER_LOGIN_RELEVANCE_TITLE = "flag_show_user_login_relevance_title";
    private ImageView logoIcon;
    private TextView noLogin;
    private TextView loginWelcome;
    private View layoutPhone;
    private TextView loginCountryCode;
    private View loginXeditTextLine;
    private AutoCompleteTextView loginPhoneNumber;
    private ImageView ivDeletePhone;
    private View layoutPassword;
    private androidx.appcompat.widget.AppCompatImageView passwordType;
    private View vLinePs;
    private XEditText loginPassword;
    private ImageView ivDeletePassword;
    private TextView loginSendVerifyCode;
    private TextView loginButton;
    private TextView tvRegister;
    private TextView findPassword;
    private CheckBox checkAgree;
    private TextView tvServiceAgreement;
    private TextView tvLoginOther;
    private View vLineLeft;
    private View vLineRight;
    private Guideline btnBetweenLine;
    private TextView messageLoginText;
    private TextView passwordLoginText;

    /**
     * The given intent is reused, so extras the caller already put on it reach the login screen
     * unchanged.
     */
    public static void start(Intent mIntent, Context context, String key) {
        mIntent.setClass(context, LoginNewActivity.class);
        context.startActivity(mIntent);
    }

    public static final String TAG = "LoginNewActivity";
    /**
     * Counts 60 seconds in one-second ticks after a code is sent; sendVerifyCode starts it only
     * when the request succeeds.
     */
    CountDownTimer timer1 = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows the whole seconds left, so a code cannot be
            // requested again during the countdown.
            loginSendVerifyCode.setEnabled(false);
            loginSendVerifyCode.setTextColor(Color.parseColor("#999999"));
            loginSendVerifyCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and the original label once the countdown ends.
            loginSendVerifyCode.setEnabled(true);
            loginSendVerifyCode.setTextColor(Color.parseColor("#55BFBE"));
            loginSendVerifyCode.setText("获取验证码");
        }
    };
    /**
     * Starts true, but initViews calls changePasswordLogin before the screen is shown, so the
     * first visible mode is password login.
     */
    private boolean isMessageLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.login_activity);
        HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());
        // Order matters: initView fills the view fields that initViews and initData then use, and
        // a null field would throw here.
        initView();
        initViews();
        initData();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from updating the send-code button after the activity is
        // destroyed.
        timer1.cancel();
        super.onDestroy();
    }

    private void initViews() {
        // Puts the screen into password mode before the listeners below are attached, so clearing
        // the field here does not run the password watcher.
        changePasswordLogin();
        SpannableStringBuilder serviceAgreement = new SpannableStringBuilder();
        serviceAgreement.append("登录即代表你同意《服务协议》《隐私政策》");
        // The opening bracket sits at index 8, so the first span covers indices 8 to 12, five
        // characters starting with that bracket.
        int firstStartIndex = "登录即代表你同意《服务协议》《隐私政策》".indexOf("《");
        serviceAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                /*跳转到服务协议页面*/
                WebActivity.start(LoginNewActivity.this, "https://app.example/index/index/us_private?type=1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, firstStartIndex, firstStartIndex + 5, 0);
        // lastIndexOf finds the second opening bracket at index 14, so this span covers indices 14
        // to 18.
        int lastStartIndex = "登录即代表你同意《服务协议》《隐私政策》".lastIndexOf("《");
        serviceAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                /*跳转到隐私政策*/
                WebActivity.start(LoginNewActivity.this, "https://app.example/index/index/us_private?type=2");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, lastStartIndex, lastStartIndex + 5, 0);
        // Without LinkMovementMethod the TextView ignores touches on the ClickableSpans, and
        // neither link would open.
        tvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceAgreement.setText(serviceAgreement, TextView.BufferType.SPANNABLE);
        tvServiceAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.deli_touch_color));
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In code mode the clear icon stays hidden whatever is typed; in password mode it
                // shows only while the field has text.
                if (isMessageLogin) {
                    ivDeletePassword.setVisibility(View.GONE);
                } else {
                    if (s.length() == 0) {
                        ivDeletePassword.setVisibility(View.GONE);
                    } else {
                        ivDeletePassword.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Reformats the phone field into groups of 3, 4 and 4 digits as the user types, then fixes
        // the cursor position.
        loginPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no formatting and leaves the text as it is.
                if (s == null || s.length() == 0)
                    return;
                // Format the number as "xxx xxxx xxxx"
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped unless they sit at positions 3 or 8 of the current text,
                    // where a grouping space belongs.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 4 or 9 and the new character is not a
                        // space, a space is inserted before it; typing "1381" becomes "138 1", and
                        // 11 digits become "138 1234 5678".
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText below fires this watcher again, but the second pass produces the same
                // string, so this check stops the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // For example, typing the fourth digit gives start 3 and before 0; the new
                    // text has a space at 3, so index becomes 5, just after the "1" in "138 1".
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

                    // Replaces the whole text with the formatted form; the selection index is
                    // clamped to the new length.
                    loginPhoneNumber.setText(sb.toString());
                    loginPhoneNumber.setSelection(Math.min(index, sb.length()));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged and moves the cursor to the end of the text, after any
                // selection set there.
                loginPhoneNumber.setSelection(loginPhoneNumber.getText().toString().length());
                if (s.length() == 0) {
                    ivDeletePhone.setVisibility(View.GONE);
                } else {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Backs the dropdown suggestions of the phone field; it is loaded once in initData.
     */
    private List<String> mPhoneList;

    private void initData() {
        // A null result is replaced with an empty list, so the adapter always gets a list.
        mPhoneList = SharedPreferencesUtils.getList(this, "key_phone_number_list");
        if (mPhoneList == null) {
            mPhoneList = new ArrayList<>();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, mPhoneList);
        loginPhoneNumber.setAdapter(adapter);
        // Holds the space-free phone number stored by the last successful login.
        String phone = ACache.get(this).getAsString("user_name");
        Timber.d("phone:" + phone);
        // Setting the saved number runs the phone watcher, so the number is shown grouped with
        // spaces.
        if (!TextUtils.isEmpty(phone)) {
            loginPhoneNumber.setText(phone);
        }


    }

    /**
     * 密码登录
     */
    private void changePasswordLogin() {
        // Clearing happens before isMessageLogin changes, so the password watcher still sees the
        // old mode; an empty field hides the clear icon either way.
        loginPassword.setText("");
        // Masks the entered text as a password and allows letters, unlike code mode, which takes
        // digits only.
        loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        isMessageLogin = false;
        tvServiceAgreement.setVisibility(View.VISIBLE);
        passwordLoginText.setVisibility(View.GONE);
        messageLoginText.setVisibility(View.VISIBLE);
        tvRegister.setVisibility(View.VISIBLE);
        findPassword.setVisibility(View.VISIBLE);
        loginSendVerifyCode.setVisibility(View.GONE);
        passwordType.setImageResource(R.drawable.ic_password);
        loginPassword.setHint("请输入密码");

    }

    /**
     * 信息登录
     */
    private void changeMessageLogin() {
        loginPassword.setText("");
        // Verification codes are entered with the number keypad.
        loginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Hidden directly because the watcher has just seen the cleared text under the old mode.
        ivDeletePassword.setVisibility(View.GONE);
        isMessageLogin = true;
        tvServiceAgreement.setVisibility(View.VISIBLE);
        passwordLoginText.setVisibility(View.VISIBLE);
        messageLoginText.setVisibility(View.GONE);
        tvRegister.setVisibility(View.GONE);
        findPassword.setVisibility(View.GONE);
        loginSendVerifyCode.setVisibility(View.VISIBLE);
        passwordType.setImageResource(R.drawable.ic_verification_code);
        loginPassword.setHint("请输入验证码");

    }

    /**
     * 发送验证码 (3 登入)
     */
    private void sendVerifyCode() {
        // Same checks as the login methods: the field must not be blank, and once spaces are
        // removed it must hold at least 11 characters.
        if (TextUtils.isEmpty(loginPhoneNumber.getText().toString().trim())) {
            ToastUtil.showShort(LoginNewActivity.this, "请输入手机号");
            return;
        }
        // Spaces added by the formatter are removed before counting, so "138 1234 5678" counts as
        // 11.
        if (loginPhoneNumber.getText().toString().trim().replace(" ", "").length() < 11) {
            ToastUtil.showShort(LoginNewActivity.this, "手机号格式错误");
            return;
        }
        showLoading("请稍后");
        Map<String, Object> map = new HashMap<>(2);
        map.put("telephone", loginPhoneNumber.getText().toString().trim().replace(" ", ""));
        // Type "3" selects the login code, as the method comment says.
        map.put("type", "3");
        MidenoService.postWithLoding(this,
                ParamUtil.requestParams(map),
                ServiceInterface.sendLoginCode,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String url, String result) {
                        if (success) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button usable.
                            timer1.start();
                            ToastUtil.showShort(LoginNewActivity.this, "验证码发送成功");
                        } else {
                            ToastUtil.showShort(LoginNewActivity.this, "验证码发送失败");
                        }
                        // Loading is dismissed on both branches, after the toast.
                        dismissLoading();
                    }
                });
    }

    /**
     * 信息登录
     */
    private void messageLogin() {

        if (TextUtils.isEmpty(loginPhoneNumber.getText().toString().trim())) {
            ToastUtil.showShort(LoginNewActivity.this, "请输入手机号");
            return;
        }

        if (loginPhoneNumber.getText().toString().trim().replace(" ", "").length() < 11) {
            ToastUtil.showShort(LoginNewActivity.this, "手机号格式错误");
            return;
        }

        if (TextUtils.isEmpty(loginPassword.getText().toString().trim())) {
            ToastUtil.showShort(LoginNewActivity.this, "请输入验证码");
            return;
        }

        showLoading("请稍后");
        Map<String, Object> map = new HashMap<>(2);
        map.put("telephone", loginPhoneNumber.getText().toString().trim().replace(" ", ""));
        // The code typed into the shared field is sent as "verify" and also as "password".
        map.put("verify", loginPassword.getText().toString().trim());
        map.put("reg_platform", "1");
        map.put("type", "3");
        map.put("password", loginPassword.getText().toString().trim());
        MidenoService.postWithLoding(this,
                ParamUtil.requestParams(map),
                ServiceInterface.smsLogin,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String url, String result) {
                        if (success) {
                            // Records a login-success analytics event tagged with the code login
                            // type.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "verificationCode");
                            UMengCountUtils.complexUCount("loginSuccessCount", map);
                            // The parsed user is cached with the plain phone number and its
                            // session id as the token; initData later reads "user_name" back to
                            // prefill the field.
                            UserBO userInfo = JSON.parseObject(result, UserBO.class);
                            ACache mACache = ACache.get(LoginNewActivity.this);
                            mACache.put("user_info", userInfo);
                            mACache.put("user_name", loginPhoneNumber.getText().toString().trim().replace(" ", ""));
                            mACache.put("user_token", userInfo.getSessid());
                            // Clears a stored last-edit-label entry on each successful login, the
                            // same as in password login.
                            SPUtil.saveObject("SP_LAST_EDIT_LABEL", null);
                            UserManager.setUser(userInfo);
                            dismissLoading();
                            Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
                            startActivity(intent);
                            ToastUtil.showShort(LoginNewActivity.this, "登陆成功");
                            LoginNewActivity.this.finish();
                        } else {
                            // On failure only the loading indicator is removed; this method shows
                            // no message of its own.
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * 密码登录
     */
    private void passwordLogin() {
        // 验证输入
        if (TextUtils.isEmpty(loginPhoneNumber.getText().toString().trim())) {
            ToastUtil.showShort(LoginNewActivity.this, "请输入手机号");
            return;
        }
        if (loginPhoneNumber.getText().toString().trim().replace(" ", "").length() < 11) {
            ToastUtil.showShort(LoginNewActivity.this, "手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(loginPassword.getText().toString().trim())) {
            ToastUtil.showShort(LoginNewActivity.this, "请输入密码");
            return;
        }
        // The trimmed password must be at least 6 characters, for example "abc12" is rejected.
        if (loginPassword.getText().toString().trim().length() < 6) {
            ToastUtil.showShort(LoginNewActivity.this, "密码不少于6位");
            return;
        }

        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        // Type "1" with "account" and "password" is the password-login request body, posted to a
        // different endpoint from the SMS login.
        params.put("type", "1");
        params.put("account", loginPhoneNumber.getText().toString().trim().replace(" ", ""));
        params.put("password", loginPassword.getText().toString().trim());
        MidenoService.postWithLoding(LoginNewActivity.this,
                ParamUtil.requestParams(params),
                ServiceInterface.Login,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String info, String jsonString) {
                        if (success) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "password");
                            UMengCountUtils.complexUCount("loginSuccessCount", map);
                            UserBO userInfo = JSON.parseObject(jsonString, UserBO.class);
                            Timber.d("userinfo:" + userInfo);
                            ACache mACache = ACache.get(LoginNewActivity.this);
                            mACache.put("user_info", userInfo);
                            mACache.put("user_name", loginPhoneNumber.getText().toString().trim().replace(" ", ""));
                            mACache.put("user_token", userInfo.getSessid());
                            SPUtil.saveObject("SP_LAST_EDIT_LABEL", null);

                            dismissLoading();
                            UserManager.setUser(userInfo);
                            Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
                            startActivity(intent);
                            LoginNewActivity.this.finish();
                        } else {
                            // Any failure removes the loading indicator first; only a result
                            // string of exactly "3000" then opens the dialog.
                            dismissLoading();
                            // "3000": the account must change its password before continuing
                            if("3000".equals(jsonString)){
                                // The dialog cannot be cancelled by back or outside touch, so one
                                // of its two buttons must be chosen.
                                AlertDialog.Builder mBuilderDialog = new AlertDialog.Builder(LoginNewActivity.this);
                                mBuilderDialog.setTitle("账号安全提示")
                                        .setMessage("应国家网络安全要求，为保障您的账号安全，请完成密码修改后继续使用")
                                        .setCancelable(false)
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }).setNegativeButton("去修改", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.cancel();
                                                // The password-change screen opens only if the phone
                                                // field holds something once spaces are removed;
                                                // otherwise the dialog just closes.
                                                if(!TextUtils.isEmpty(loginPhoneNumber.getText().toString().trim().replace(" ",""))){
                                                    ModificationPasswordActivity.start(LoginNewActivity.this, loginPhoneNumber.getText().toString().trim().replace(" ",""));
                                                }
                                            }
                                        });
                                mBuilderDialog.create().show();
                            }
                        }
                    }
                });

    }

    private void initView() {

        logoIcon = (ImageView) findViewById(R.id.logo_icon);
        noLogin = (TextView) findViewById(R.id.no_login);
        loginWelcome = (TextView) findViewById(R.id.login_welcome);
        layoutPhone = findViewById(R.id.layout_phone);
        loginCountryCode = (TextView) findViewById(R.id.login_country_code);
        loginXeditTextLine = findViewById(R.id.login_xedit_text_line);
        loginPhoneNumber = (AutoCompleteTextView) findViewById(R.id.login_phone_number);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        layoutPassword = findViewById(R.id.layout_password);
        passwordType = (androidx.appcompat.widget.AppCompatImageView) findViewById(R.id.password_type);
        vLinePs = findViewById(R.id.v_line_ps);
        loginPassword = (XEditText) findViewById(R.id.login_password);
        ivDeletePassword = (ImageView) findViewById(R.id.iv_delete_password);
        loginSendVerifyCode = (TextView) findViewById(R.id.login_send_verify_code);
        loginButton = (TextView) findViewById(R.id.login_button);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        findPassword = (TextView) findViewById(R.id.find_password);
        checkAgree = (CheckBox) findViewById(R.id.check_agree);
        tvServiceAgreement = (TextView) findViewById(R.id.tv_service_agreement);
        tvLoginOther = (TextView) findViewById(R.id.tv_login_other);
        vLineLeft = findViewById(R.id.v_line_left);
        vLineRight = findViewById(R.id.v_line_right);
        btnBetweenLine = (Guideline) findViewById(R.id.btn_between_line);
        messageLoginText = (TextView) findViewById(R.id.message_login_text);
        passwordLoginText = (TextView) findViewById(R.id.password_login_text);
        noLogin.setOnClickListener(this);
        ivDeletePhone.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        loginSendVerifyCode.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        findPassword.setOnClickListener(this);
        messageLoginText.setOnClickListener(this);
        passwordLoginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case handles one control registered in initView; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.no_login:
                // Skipping login clears the current user before MainActivity opens, and this
                // screen finishes.
                UserManager.setUser(null);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_delete_phone:
                //清空手机号
                loginPhoneNumber.setText("");
                break;
            case R.id.iv_delete_password:
                //清空密码
                loginPassword.setText("");
                break;
            case R.id.login_send_verify_code:
                //获取验证码
                sendVerifyCode();
                break;
            case R.id.login_button:
                //登录
                if (!checkAgree.isChecked()) {
                    toast("请先同意服务协议和隐私政策");
                    return;
                }
                // The agreement checkbox must be ticked first; then the current mode flag picks
                // the SMS or password request.
                if (isMessageLogin) {
                    messageLogin();
                } else {
                    passwordLogin();
                }
                break;
            case R.id.tv_register:
                //注册账户
                Intent mIntent = new Intent();
                mIntent.putExtra(FLAG_IS_NEW_USER_REGISTER, true);
                mIntent.putExtra(FLAG_SHOW_USER_LOGIN_RELEVANCE_TITLE,
                        getResources().getText(R.string.register_action_bar_text));
                // Passes the trimmed display text, which still holds the grouping spaces, unlike
                // the space-free number sent in login requests.
                mIntent.putExtra("key_user_number", loginPhoneNumber.getText().toString().trim());
                // Registration and password recovery both open LoginInfoConfirmActivity; they
                // differ in the new-user flag and the title text.
                LoginInfoConfirmActivity.start(LoginNewActivity.this, mIntent);
                break;
            case R.id.find_password:
                //找回密码
                Intent mIntent1 = new Intent();
                mIntent1.putExtra(FLAG_SHOW_USER_LOGIN_RELEVANCE_TITLE,
                        getResources().getText(R.string.change_password));
                mIntent1.putExtra("key_user_number", loginPhoneNumber.getText().toString().trim());
                LoginInfoConfirmActivity.start(LoginNewActivity.this, mIntent1);
                break;
            case R.id.message_login_text:
                //切换消息登陆
                changeMessageLogin();
                break;
            case R.id.password_login_text:
                //切换密码登录
                changePasswordLogin();
                break;
            default:
                break;

        }
    }
}
