/*
 * Builds the whole web screen in code in onCreate: a vertical layout with the toolbar and, below
 * it, a frame in which the spinner lies over the web view. The web view's client shows the spinner
 * when a page starts and hides it when the page finishes, through two overridable hooks.
 * Subclasses call load after super.onCreate, because webView exists only from then on, and
 * onDestroy destroys the web view before the base teardown.
 */
package com.mideno.deliprint.deliprint.Base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mideno.deliprint.deliprint.R;

/**
 * Web page host: a toolbar (R.id.toolbar, with the text button titleRight at its end) above the
 * web view, and a progress spinner over the page while it loads.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected WebView webView;
    protected TextView titleRight;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class registers EventBus first; the layout is set here with
        // setContentView(root).
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        // Only the icon is set here; nothing in this class handles a tap on it.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        titleRight = new TextView(this);
        // 16dp converted by screen density: at density 3.0, pad is 48 px, giving 48 px side and 24
        // px top and bottom padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        titleRight.setPadding(pad, pad / 2, pad, pad / 2);
        toolbar.addView(titleRight, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        webView = new WebView(this);
        // JavaScript and DOM storage are off by default in WebView, so pages that need them would
        // not work without these settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a client also keeps link navigation inside this web view, and each page load
        // toggles the spinner through the two hooks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                switchToLoadingState();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                switchToContentState();
            }
        });
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        // Added after the web view, so the FrameLayout draws it on top of the page.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A height of 0 with weight 1 gives the frame all the height left below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    protected void load(String url) {
        // Valid only after onCreate, since webView is null before it.
        webView.loadUrl(url);
    }

    protected void switchToLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void switchToContentState() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view before super.onDestroy frees it while the activity is still
        // being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
