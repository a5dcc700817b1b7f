/*
 * Shows one help question read from the Intent that started it: the "title" extra as plain text
 * and the "content" extra rendered as HTML, with a back button that closes the screen.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;

public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private RelativeLayout titleLy;
    private TextView title;
    private TextView content;
    String mTitle;
    String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questiondetail);
        // Views must be bound before the extras are written into them, since these fields stay
        // null until initBindView runs.
        initBindView();
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        title.setText(mTitle);
        // Html.fromHtml turns the markup into styled text, so tags in the content are rendered
        // rather than shown literally.
        content.setText(Html.fromHtml(mContent));
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);

        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.img_back://返回
                finish();
                break;
        }
    }
}
