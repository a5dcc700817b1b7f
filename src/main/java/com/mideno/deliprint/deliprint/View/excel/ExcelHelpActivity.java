/*
 * Shows the static Excel help layout and closes the screen when its back image is tapped. onCreate
 * inflates the layout before initBindView looks up the views, and onClick routes taps by view id.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;

public class ExcelHelpActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView name;
    private RelativeLayout titleLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excelhelp);
        // This must follow setContentView, since findViewById searches the inflated layout.
        initBindView();
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        name = (TextView) findViewById(R.id.name);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, and any other id does nothing.
        switch (v.getId()) {
            case R.id.img_back://返回键
                finish();
                break;
        }

    }
}
