/*
 * Displays one rule document in a WebView, chosen by the "type" extra. onCreate sets the header
 * from the type, configures the WebView and then calls getRule. getRule fetches the configuration
 * list and, once that request succeeds, loads the HTML for the type. Each page is passed through
 * getNewContent before it is loaded.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.ConstanBO;
import com.mideno.deliprint.deliprint.R;

import java.util.HashMap;

public class RuleActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    /**
     * Although annotated, this field is assigned by findViewById in initBindView, which onCreate
     * runs before the header text is set.
     */
    @BindView(R.id.name)
    TextView name;
    private RelativeLayout titleLy;
    private WebView viewContent;
    private LinearLayout contentLy;
    String type;
    /**
     * Holds the parsed configuration response; it is set only inside a successful getRule
     * callback.
     */
    ConstanBO info;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        initBindView();
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        // The "type" extra must be present, since it is dereferenced directly; an unknown value
        // leaves the header at its layout default.
        if (type.equals("1")){
            name.setText("用户服务协议");
        }else if (type.equals("2")){
            name.setText("使用手册");
        }else if (type.equals("3")){
            name.setText("APP操作说明");
        }
        WebSettings settings = viewContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Zoom is turned off and SINGLE_COLUMN asks the WebView to fit content to the width of the
        // view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许混合加载 http 与 https 内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version guard; older versions
            // keep their default behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        getRule();
    }

    private void getRule(){
        HashMap<String, Object> objectHashMap = new HashMap<>();
        // An empty parameter map is sent. A failed request leaves the WebView blank, since only
        // the success branch loads anything. Type "3" also waits for this request even though its
        // page comes from the extra.
        MidenoService.post(this, ParamUtil.requestParams(objectHashMap), ServiceInterface.getConfigList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean suc, String msg, String result) {
                if (suc){
                    info = JSON.parseObject(result, ConstanBO.class);
                    // Only "1" and "2" have a matching field in the response. "3" shows the
                    // "content" extra it was started with. Any other type keeps the header from
                    // onCreate and loads nothing.
                    if (type.equals("1")){
                        name.setText("用户服务协议");
                        viewContent.loadData(getNewContent(info.getUser_protocol()), "text/html; charset=UTF-8", null);
                    }else if (type.equals("2")){
                        name.setText("使用手册");
                        viewContent.loadData(getNewContent(info.getOperation_manual()), "text/html; charset=UTF-8", null);
                    }else if (type.equals("3")){
                        viewContent.loadData(getNewContent(content), "text/html; charset=UTF-8", null);
                    }

                }
            }
        });
    }

    /**
     * Prepends a style rule that caps images at the page width so large pictures don't overflow;
     * for example "<p>x</p>" becomes "<style>img{max-width:100%;}</style><p>x</p>".
     */
    public static String getNewContent(String htmltext){
        String head="<style>img{max-width:100%;}</style>";
        return head+htmltext;
    }


    private void initBindView() {
        imgBack = (ImageView)findViewById( R.id.img_back );
        name=(TextView)findViewById( R.id.name );
        titleLy = (RelativeLayout)findViewById( R.id.title_ly );
        viewContent = (WebView)findViewById( R.id.view_content );
        contentLy = (LinearLayout)findViewById( R.id.content_ly );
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
