/*
 * Shows a help menu with two entries: the question list, opened through jumpToOtherActivity, and
 * RuleActivity, started directly. The back image closes the screen.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.customerService.QuesionListActivity;
import com.mideno.deliprint.deliprint.View.customerService.RuleActivity;

public class UserMannueActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private LinearLayout questionlistLy;
    private LinearLayout introductionLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermannue);
        initBindView();
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        questionlistLy = (LinearLayout) findViewById(R.id.questionlist_ly);
        introductionLy = (LinearLayout) findViewById(R.id.introduction_ly);
        imgBack.setOnClickListener(this);
        questionlistLy.setOnClickListener(this);
        introductionLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.questionlist_ly:
                jumpToOtherActivity(new Intent(this, QuesionListActivity.class), false);
                break;
            case R.id.introduction_ly:
                // The "type" extra is passed as the string "2", not an int, so the receiving
                // screen has to read it with a String getter.
                Intent intent = new Intent(this, RuleActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }
}
