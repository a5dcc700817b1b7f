/*
 * Lets the user pick one of two sex options and save it. select holds the choice as 1 or 2, and
 * the two tick images mirror it. Save sends the choice to changePerson, then stores the matching
 * string code in UserManager and the "user_info" cache and closes.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.HashMap;

public class SetSexActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView save;
    private RelativeLayout titleLy;
    private ImageView manSelect;
    private RelativeLayout manLy;
    private ImageView womanSelect;
    private RelativeLayout womanLy;
    /**
     * Current choice, only ever 1 or 2. It starts at 1 and is sent to the server as an integer.
     */
    private int select = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setsex);
        ButterKnife.bind(this);
        initBindView();
        if (UserManager.getUser() != null) {
            // With no stored sex the method returns early, leaving select at 1 and the ticks as
            // the layout defines them.
            if(UserManager.getUser().getSex()== null){
                return;
            }
            // Only "2" preselects the second option; any other code, including the "3" that
            // PersonActivity shows as not set, starts on 1.
            if (UserManager.getUser().getSex().equals("2")) {
                select = 2;
                manSelect.setVisibility(View.GONE);
                womanSelect.setVisibility(View.VISIBLE);
            } else {
                select = 1;
                manSelect.setVisibility(View.VISIBLE);
                womanSelect.setVisibility(View.GONE);
            }
        }
    }

    //修改用户信息
    private void setPerson() {
        showLoading("正在保存");
        HashMap<String, Object> map = new HashMap<>();

        // Sent as the int select, while the local copy gets the string form, "1" or "2", which is
        // what PersonActivity compares against.
        map.put("sex", select);
        MidenoService.postWithLoding(SetSexActivity.this, ParamUtil.requestParams(map), ServiceInterface.changePerson, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                // Closes only on success, so a failed save leaves the choice on screen for another
                // try.
                if (success) {
                    if (select == 1) {
                        UserManager.getUser().setSex("1");
                    } else {
                        UserManager.getUser().setSex("2");
                    }
                    ACache.get(SetSexActivity.this).put("user_info", UserManager.getUser());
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
        manSelect = (ImageView) findViewById(R.id.man_select);
        manLy = (RelativeLayout) findViewById(R.id.man_Ly);
        womanSelect = (ImageView) findViewById(R.id.woman_select);
        womanLy = (RelativeLayout) findViewById(R.id.woman_Ly);
        imgBack.setOnClickListener(this);
        save.setOnClickListener(this);
        manLy.setOnClickListener(this);
        womanLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps only change select and the ticks; nothing is sent until Save.
            case R.id.man_Ly:
                select = 1;
                manSelect.setVisibility(View.VISIBLE);
                womanSelect.setVisibility(View.GONE);
                break;
            case R.id.woman_Ly:
                select = 2;
                manSelect.setVisibility(View.GONE);
                womanSelect.setVisibility(View.VISIBLE);

                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.save:
                setPerson();
                break;
        }
    }
}
