/*
 * Collects free-text feedback and submits it to the feedback endpoint. onCreate inflates the
 * layout and binds the views. The back button closes the screen. The post button runs
 * postQuestion, which checks the text, shows a loading indicator, sends the text as the "content"
 * parameter and closes the screen only when the server reports success.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;

import java.util.HashMap;

public class QuestionActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private RelativeLayout titleLy;
    private EditText eidt;
    private TextView btnPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initBindView();
    }

    /**
     * The check uses the untrimmed text, so any non-empty input, including only spaces, is sent.
     */
    private void postQuestion(){
        if (TextUtils.isEmpty(eidt.getText().toString())){
            toast("请输入意见");
            return;
        }
        showLoading("加载中");
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("content", eidt.getText().toString());
        MidenoService.postWithLoding(this, ParamUtil.requestParams(objectHashMap), ServiceInterface.feedback, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean suc, String msg, String result) {
                // On failure the loading indicator is dismissed but the screen stays open with the
                // text intact, so the user can post again.
                if (suc){
                    toast("提交成功");
                    dismissLoading();
                    finish();
                }else {
                    dismissLoading();
                }
            }
        });
    }

    private void initBindView() {
        imgBack = (ImageView)findViewById( R.id.img_back );
        titleLy = (RelativeLayout)findViewById( R.id.title_ly );
        eidt = (EditText)findViewById( R.id.eidt );
        btnPost = (TextView)findViewById( R.id.btn_post );

        // Only the back and post views get click handling, and onClick tells them apart by view
        // id.
        imgBack.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.img_back://返回
                finish();
                break;

            case R.id.btn_post://提交
                postQuestion();
                break;
        }
    }
}
