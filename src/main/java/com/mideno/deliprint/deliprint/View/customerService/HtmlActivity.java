/*
 * Shows a web page in a WebView. The address comes from the witch_html extra, and an optional
 * title extra replaces the header text. post configures the WebView, starts loading the page, and
 * installs two clients: a chrome client that drives the progress bar, and a view client that keeps
 * http and https links in the WebView while passing other schemes to the system. Back, from the
 * key or the header icon, walks the WebView's history before closing the activity.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;

public class HtmlActivity extends BaseActivity implements View.OnClickListener {

    private String witch_html;

    private ImageView ivIncludeBack;
    private TextView tvIncludeTitle;
    private ImageView ivIncludeRight;
    private TextView tvIncludeRight;
    private WebView htmlWebView;
    private ProgressBar progressBar;
    private FrameLayout flVideoContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        initBindView();

        // Read here, before post loads it.
        witch_html = getIntent().getStringExtra("witch_html");
        // Without a non-empty title the header keeps the text from the layout.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvIncludeTitle.setText(getIntent().getStringExtra("title"));
        }

        post();
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first; the activity closes only when
        // no history is left.
        if (htmlWebView.canGoBack()) {
            htmlWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void post() {
        // setMixedContentMode exists from API 21 (Lollipop); compatibility mode lets an https page
        // load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            htmlWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        htmlWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        htmlWebView.getSettings().setBuiltInZoomControls(true);
        htmlWebView.getSettings().setUseWideViewPort(true);
        htmlWebView.getSettings().setSupportZoom(true);// 支持缩放 缩放比例
        htmlWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaced below by LOAD_NO_CACHE, and the later call is the one in effect.
        htmlWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        htmlWebView.getSettings().setGeolocationEnabled(true);

        htmlWebView.getSettings().setDatabaseEnabled(true);
        htmlWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        htmlWebView.getSettings().setJavaScriptEnabled(true);          // 是否允许执行JS
        htmlWebView.getSettings().setUseWideViewPort(true);            // 设置此属性，可任意比例缩放
        htmlWebView.getSettings().setAllowFileAccess(true);            // 是否可访问本地文件
        htmlWebView.getSettings().setSupportZoom(true);                // 是否支持缩放
        htmlWebView.getSettings().setLoadWithOverviewMode(true);       // 缩放至屏幕的大小
        htmlWebView.getSettings().setDomStorageEnabled(true);          // DOM Storage

        htmlWebView.loadUrl(witch_html);
        htmlWebView.setWebChromeClient(new MyWebChromeClient());
        htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        Intent intent = new
                                Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Shows load progress and restores the page after full-screen video ends.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * 显示加载进度
         *
         * @param newProgress 1-100 int类型
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
            // Hidden once loading reaches 100; any value below that, such as 40 on a new
            // navigation, shows the bar again.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 退出全屏播放视频时调用
         */
        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            // Puts the WebView back and empties the container that held the full-screen video
            // view.
            htmlWebView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

    }


    private void initBindView(){
        ivIncludeBack = (ImageView)findViewById(R.id.iv_include_back);
        tvIncludeTitle = (TextView)findViewById(R.id.tv_include_title);
        ivIncludeRight = (ImageView)findViewById(R.id.iv_include_right);
        tvIncludeRight = (TextView)findViewById(R.id.tv_include_right);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        htmlWebView = (WebView)findViewById(R.id.html_web_view);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        ivIncludeBack.setOnClickListener(this);
    }


    /**
     * 横竖屏切换
     */
    private void fullScreen() {
        // Requests the opposite of the current orientation: portrait switches to landscape, and
        // any other orientation switches to portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_back:
                // Routed through onBackPressed so the header icon also steps back through the web
                // history.
                onBackPressed();
                break;
        }
    }
}
