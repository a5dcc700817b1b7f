/*
 * Shows a login chooser as an activity with a tappable empty backdrop. After onCreate binds the
 * views, every tap goes through onClick. The phone-login image opens LoginNewActivity with the
 * extra fast_login set to true. The backdrop and the cancel text both close the screen with a
 * bottom slide animation.
 */
package com.mideno.deliprint.deliprint.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;

public class LoginDialog extends BaseActivity implements View.OnClickListener{

    private View emptyView;
    private ImageView loginPhone;
    private TextView cancle;
    private int platformType = 2;
    private String uid = "",nickName = "",iconurl = "",gender = "",expiration,qqOrWechat;
    private boolean show_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        initBindView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_phone:
                jumpToOtherActivity(new Intent(LoginDialog.this, LoginNewActivity.class).putExtra("fast_login",true),true);
                break;
            case R.id.empty_view:
                finish();
                // Called right after finish() so the slide animation replaces the default exit
                // transition; the empty-view and cancel cases run the same two steps.
                overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_bottom_out);
                break;
            case R.id.cancle:
                finish();
                overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_bottom_out);
                break;

        }
    }

    /**
     * Must run after setContentView in onCreate, because findViewById looks the views up in the
     * inflated layout.
     */
    private void initBindView() {
        emptyView = findViewById(R.id.empty_view);
        loginPhone = ((ImageView)findViewById(R.id.login_phone));
        cancle = ((TextView)findViewById(R.id.cancle));

        emptyView.setOnClickListener(this);
        loginPhone.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

}
