/*
 * Screen where a user sets a password for an account and is then signed in with it. The static
 * start method packs the phone number, user id and a register flag into the Intent, and initView
 * reads the number and id back after onCreate has bound the views. Tapping the done button runs
 * setPassword, which checks the input and posts it with the user id to the initPassword endpoint.
 * On success it chains into login, which posts the same password with the phone number to the
 * Login endpoint, caches the returned user, sets it on UserManager and opens MainActivity.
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

/**
 * Handles its own clicks: initBindView registers this activity as the listener for the delete icon
 * and the done button, and onClick dispatches on the view id.
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to the confirm_sub_title view; initView writes the explanatory text containing the
     * phone number into it.
     */
    TextView tvPhoneNum;
    XEditText loginPassword;
    ImageView ivDeletePassword;
    TextView confirmDoneButton;


    private LinearLayout toolbarContainer;
    private Toolbar toolbar;
    private View toolbarBottomLine;
    private AppCompatTextView toolbarTitle;
    private TextView confirmBigTitle;
    private TextView confirmSubTitle;
    private ImageView passwordType;
    private LinearLayout passwordXeditTextRightView;
    private RelativeLayout confirmLayoutPassword;
    private TextView passwordDescribeTv;


    /**
     * Launch helper; the extra keys written here must match the strings initView reads back.
     */
    public static void start(Context context, String phoneNum, String userId,boolean isRegister) {
        Intent intent = new Intent();
        intent.setClass(context, SetPasswordActivity.class);
        intent.putExtra("key_user_number", phoneNum);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_is_register",isRegister);
        context.startActivity(intent);
    }

    /**
     * Filled from the launch Intent in initView; phoneNumber is sent as the login account and
     * userId identifies the account whose password is set.
     */
    private String phoneNumber;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.activity_set_password);

        // Views must be bound before initView runs, because it uses tvPhoneNum, loginPassword and
        // ivDeletePassword.
        initBindView();
        initView();
    }

    private void initView() {
        initializeToolbar();

        // If the activity was started without these extras, getStringExtra returns null, and that
        // null goes into the displayed text and the request parameters.
        phoneNumber = getIntent().getStringExtra("key_user_number");
        userId = getIntent().getStringExtra("key_user_id");
        tvPhoneNum.setText("您可以使用设置的密码登录您的" + phoneNumber + "账号");

        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Shows the clear icon only while the field holds text: typing one character makes it
            // visible, and deleting the last character hides it again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    ivDeletePassword.setVisibility(View.GONE);
                } else {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initializeToolbar() {
        // Looks the toolbar up again locally rather than using the field; the navigation arrow
        // closes the screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_done_button:
                setPassword();
                break;
            case R.id.iv_delete_password:
                // Clearing the text also fires afterTextChanged with length 0, which hides this
                // icon.
                loginPassword.setText("");
                break;
            default:
                break;
        }
    }

    private void setPassword() {
        // The trimmed text is both checked and sent, so leading or trailing spaces never become
        // part of the password. On rejection, the toast describes the required mix of character
        // types and a length of 10 to 30.
        if (!LoginUtils.isPasswordValid(loginPassword.getText().toString().trim())) {
            toast("密码需包含大/小写英文字母、数字或符号任意三种，密码长度10-30位");
            return;
        }
        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", loginPassword.getText().toString().trim());
        params.put("userid", userId);
        // On success the loading indicator stays up while login() starts the second request; on
        // failure the indicator is only dismissed.
        MidenoService.postWithLoding(SetPasswordActivity.this, ParamUtil.requestParams(params), ServiceInterface.initPassword, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errMessage, String data) {
                if (success) {
                    login();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void login() {
        // Re-reads the field rather than reusing the value from setPassword; these checks run on
        // text that setPassword has already accepted.
        String passwd = loginPassword.getText().toString();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.showShort(SetPasswordActivity.this, "请输入密码");
            return;
        }
        if (loginPassword.getText().toString().trim().length() < 6) {
            ToastUtil.showShort(SetPasswordActivity.this, "密码不少于6位");
            return;
        }

        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        // The phone number is sent as the account together with the same trimmed password that was
        // just set.
        params.put("type", "1");
        params.put("account", phoneNumber);
        params.put("password", loginPassword.getText().toString().trim());
        MidenoService.postWithLoding(SetPasswordActivity.this, ParamUtil.requestParams(params), ServiceInterface.Login, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errMessage, String data) {
                if (success) {
                    // Parses the response into a UserBO, writes user_info, user_name and the
                    // session id as user_token to ACache, then updates UserManager.
                    UserBO user = JSON.parseObject(data, UserBO.class);
                    ACache mACache = ACache.get(SetPasswordActivity.this);
                    mACache.put("user_info", user);
                    mACache.put("user_name", phoneNumber);
                    mACache.put("user_token", user.getSessid());
                    dismissLoading();
                    UserManager.setUser(user);
                    Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so the back button from MainActivity does not
                    // return to it.
                    SetPasswordActivity.this.finish();
                } else {
                    dismissLoading();
                }
            }
        });

    }


    /**
     * Both tvPhoneNum and confirmSubTitle are bound to the same confirm_sub_title view; the click
     * listeners are attached here as well.
     */
    private void initBindView() {
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        tvPhoneNum = (TextView) findViewById(R.id.confirm_sub_title);
        passwordType = (ImageView) findViewById(R.id.password_type);
        passwordXeditTextRightView = (LinearLayout) findViewById(R.id.password_xedit_text_right_view);
        loginPassword = (XEditText) findViewById(R.id.login_password);
        ivDeletePassword = (ImageView) findViewById(R.id.iv_delete_password);
        confirmLayoutPassword = (RelativeLayout) findViewById(R.id.confirm_layout_password);
        passwordDescribeTv = (TextView) findViewById(R.id.password_describe_tv);
        confirmDoneButton = (TextView) findViewById(R.id.confirm_done_button);
        ivDeletePassword.setOnClickListener(this);
        confirmDoneButton.setOnClickListener(this);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);

    }
}
