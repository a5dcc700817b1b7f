/*
 * Shows a consent screen with two notice texts whose bracketed agreement and privacy-policy titles
 * are tappable links opening a web page. Tapping refuse just closes the screen. Tapping accept
 * saves the acceptance flag, then picks the next screen from cached values: the main screen when a
 * user token is cached, otherwise login or the guide depending on the "frist_run" entry. onCreate
 * must build the views before the cache is stored in mCache, which works because the button
 * listeners only read mCache later, when tapped.
 */
package com.mideno.deliprint.deliprint;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.FilePathHelper;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.StatusBarUtil;
import com.mideno.deliprint.deliprint.View.WebActivity;
import com.mideno.deliprint.deliprint.View.user.GuideActivity;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;

import timber.log.Timber;

public class PrivacyActivity extends BaseActivity {

    /**
     * Cache that the accept handler reads for the token, the first-run marker and the user object;
     * assigned at the end of onCreate, so it is null while initView runs.
     */
    ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent, then applies the light-mode status bar style, in that
        // order, before the layout is inflated.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightModeTwo(this);

        setContentView(R.layout.activity_privacy);
        initializeToolbar();
        initView();
        mCache = ACache.get(this);
    }

    private void initializeToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the toolbar title and removes the navigation icon, so the back listener set above
        // has no visible icon to tap and the screen is left through the two buttons.
        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.INVISIBLE);
        toolbar.setNavigationIcon(null);
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_content_title);
        TextView tv_msg = findViewById(R.id.tv_content_message);
        SpannableStringBuilder titleString = new SpannableStringBuilder();
        SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
        String s1 = "感谢您信任并使用云帆标签打印！我们依据最新法律法规、监管政策要求及业务实际情况，更新了《云帆标签打印用户服务协议》、《云帆标签打印隐私政策》，特此向您推送本提示。";
        String s2 = "请您务必仔细阅读并透彻理解相关条款内容，在确认充分理解并同意后使用云帆标签打印相关产品或服务。点击同意即代表您已阅读并同意《云帆标签打印用户服务协议》、《云帆标签打印隐私政策》，如果您不同意，将可能影响使用云帆标签打印的产品和服务。\n" +
                "\n" +
                "我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。";
        titleString.append(s1);
        msgBuilder.append(s2);
        // The first "《" in s1 opens the agreement title "《云帆标签打印用户服务协议》", which is 14 characters
        // including both brackets, so the span covers exactly that title.
        int startIndex1 = s1.indexOf("《");
        titleString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(PrivacyActivity.this, "https://privacy.example/index/index/us_private?type=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + 14, 0);
        // lastIndexOf finds the second bracketed title, the privacy policy "《云帆标签打印隐私政策》", which
        // is 12 characters long; changing either title's wording means changing these fixed
        // lengths too.
        int startIndex2 = s1.lastIndexOf("《");
        titleString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(PrivacyActivity.this, "https://privacy.example/index/index/us_private?type=2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + 12, 0);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps would not reach
        // their onClick methods.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(titleString, TextView.BufferType.SPANNABLE);
        tv_title.setHighlightColor(ContextCompat.getColor(this, R.color.deli_touch_color));

        // s2 names the same two titles in the same order, so the same 14 and 12 lengths apply to
        // its first and last "《".
        int startIndex3 = s2.indexOf("《");
        msgBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(PrivacyActivity.this, "https://privacy.example/index/index/us_private?type=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex3, startIndex3 + 14, 0);
        int startIndex4 = s2.lastIndexOf("《");
        msgBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(PrivacyActivity.this, "https://privacy.example/index/index/us_private?type=2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex4, startIndex4 + 12, 0);
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_msg.setText(msgBuilder, TextView.BufferType.SPANNABLE);
        tv_msg.setHighlightColor(ContextCompat.getColor(this, R.color.deli_touch_color));

        // Refusing only finishes this activity and stores nothing, so the acceptance flag stays
        // unset.
        findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACache.get(PrivacyActivity.this);
                FilePathHelper.initPathes();
                // The flag is written before any navigation, so it is already saved by the time
                // the next activity starts.
                SharedPreferencesUtils.putBoolean(PrivacyActivity.this,"has_accept_privacy",true);
                // An empty or missing token means no logged-in session is cached, so one of the
                // login-side screens follows.
                if(TextUtils.isEmpty(mCache.getAsString("user_token"))) {
                    //没有token，第一次登录或者退出过
                    if(!TextUtils.isEmpty(mCache.getAsString("frist_run")) && mCache.getAsString("frist_run").equals("false")) {
                        Intent intent = new Intent(PrivacyActivity.this,LoginNewActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(PrivacyActivity.this,GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    //有token
                    UserBO userBO = (UserBO) mCache.getAsObject("user_info");
                    if(userBO != null) {
                        Timber.d("userinfo:"+userBO);
                        UserManager.setUser(userBO);
                    }
                    Intent intent = new Intent(PrivacyActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Kills this package's background processes through ActivityManager, then finishes the
     * activity and ends the JVM with System.exit(0), in that order.
     */
    @SuppressLint("MissingPermission")
    private void exitApp() {
        ActivityManager dactivitymgr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        dactivitymgr.killBackgroundProcesses(getPackageName());
        finish();
        System.exit(0);
    }
}
