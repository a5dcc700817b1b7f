/*
 * Cancels the user's account in two steps: the user requests a verification code for the number
 * typed into phoneNumber, then submits the received code to delete the account. Both requests go
 * through MidenoService and report back on a Listener. The code request only shows a toast. A
 * successful deletion clears the stored session from ACache, drops the printer connection and
 * ports, and sends the user to LoginNewActivity. Toolbar back navigation simply finishes the
 * screen.
 */
package com.mideno.deliprint.deliprint.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.XEditText;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;

import java.util.HashMap;

import timber.log.Timber;

import static com.mideno.deliprint.deliprint.login.LoginConstants.KEY_USER_NUMBER;

/**
 * 注销账号confirm
 */
public class CancelConfirmActivity extends BaseActivity implements View.OnClickListener{

    private AppCompatTextView toolbarTitle;
    private Toolbar toolbar;
    private View toolbarBottomLine;
    private LinearLayout toolbarContainer;
    private TextView confirmBigTitle;
    private TextView confirmSubTitle;
    private LinearLayout phoneLy;
    private XEditText phoneNumber;
    private TextView loginSendVerifyCode;
    private XEditText codeNumber;
    private RelativeLayout confirmLayoutCode;
    private TextView confirmButton;
    /**
     * Number passed in under KEY_USER_NUMBER by the String start overload; read in initView, while
     * the code request takes its number from the phoneNumber field instead.
     */
    private String mNumber;

    public static void start(Context context, String intent) {
        Intent starter = new Intent();
        starter.setClass(context, CancelConfirmActivity.class);
        starter.putExtra(KEY_USER_NUMBER, intent);
        context.startActivity(starter);
    }
    /**
     * Reuses the caller's Intent, so any extras already on it travel along; setClass overwrites
     * whatever component the intent named.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, CancelConfirmActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightModeTwo(this);
        setContentView(R.layout.activity_cancel_confirm);
        initView();
    }

    private void initView() {
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBottomLine = findViewById(R.id.toolbar_bottom_line);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        confirmBigTitle = (TextView) findViewById(R.id.confirm_big_title);
        confirmSubTitle = (TextView) findViewById(R.id.confirm_sub_title);
        phoneNumber = (XEditText) findViewById(R.id.phone_number);
        loginSendVerifyCode = (TextView) findViewById(R.id.login_send_verify_code);
        phoneLy = (LinearLayout) findViewById(R.id.phone_ly);
        codeNumber = (XEditText) findViewById(R.id.code_number);
        confirmLayoutCode = (RelativeLayout) findViewById(R.id.confirm_layout_code);
        confirmButton = (TextView) findViewById(R.id.confirm_button);

        loginSendVerifyCode.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        initializeToolbar();
        mNumber = getIntent().getStringExtra(KEY_USER_NUMBER);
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
    //获取验证码
    private void getCode() {
        // Sends the typed number with request type 7 to sendLoginCode; unlike the password-reset
        // screen there is no countdown, so the send button stays clickable for repeated requests.
        showLoading("请稍后");

        HashMap<String,Object> obj = new HashMap<>();
        // Spaces are removed before trimming, so an entry like "138 0000 0000" is sent as
        // 13800000000.
        obj.put("telephone",phoneNumber.getText().toString().replace(" ","").trim());
        obj.put("type","7");
        MidenoService.postWithLoding(this, ParamUtil.requestParams(obj), ServiceInterface.sendLoginCode, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String error, String response) {
                dismissLoading();
                if (success) {
                    toast("发送验证码成功");
                } else {
                    ToastUtil.showShort(CancelConfirmActivity.this, error);
                }
            }
        });

    }

    /**
     * Submits only the space-free, trimmed verification code to member_destory. On failure it
     * shows the error and returns before any cached value is touched.
     */
    private void deleUser() {
        showLoading("请稍后");
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("veri_code", codeNumber.getText().toString().replace(" ", "").trim());
        MidenoService.post(this, ParamUtil.requestParams(obj), ServiceInterface.member_destory, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String error, String response) {
                dismissLoading();
                if (!success) {
                    ToastUtil.showToast(error);
                    return;
                }
                ACache cache = ACache.get(CancelConfirmActivity.this);
                // user_name is read and written back unchanged, so the last account name survives
                // while token, password and user info are blanked below.
                String user_name = cache.getAsString("user_name");
                Timber.d("phone:" + user_name);
                cache.put("user_name", user_name);
                //清空用户状态
                cache.put("user_token", "");
                cache.put("user_pwd", "");
                // Only ACache entries change here; UserManager keeps any UserBO it already holds
                // in memory.
                cache.put("user_info", "");
                // Printer connection and ports are closed before leaving for the login screen.
                PrinterConnectManager.disConnect();
                PrinterPortManager.closePorts();

                Intent intent = new Intent(CancelConfirmActivity.this, LoginNewActivity.class);
                startActivity(intent);
                // finish() removes this screen, so going back from the login screen does not
                // return to it.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from the two views registered in initView are routed here: send code and confirm
        // deletion.
        switch (v.getId()){
            case R.id.login_send_verify_code:
                getCode();
                break;
            case R.id.confirm_button:
                deleUser();
                break;
        }
    }
}
