/*
 * Loads a given URL in the WebView provided by BaseWebActivity and lets the user copy that URL.
 * Both the toolbar arrow and the hardware back key go through onBack, which restores a portrait,
 * non-fullscreen window before going back in page history or closing.
 */
package com.mideno.deliprint.deliprint.View;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.mideno.deliprint.deliprint.Base.BaseWebActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;

import timber.log.Timber;

public class WebActivity extends BaseWebActivity {


    /**
     * The URL goes under "key_webview_url", the same extra that onCreate reads.
     */
    public static void start(Context context, String url) {
        Intent i = new Intent();
        i.setClass(context, WebActivity.class);
        i.putExtra("key_webview_url", url);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchToLoadingState();
        String url = getIntent().getStringExtra("key_webview_url");
        switchToContentState();
        Timber.d("URL:" + url);
        load(url);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The button copies the URL taken from the intent, not the page text or any address
        // reached by later navigation.
        titleRight.setText("复制内容");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtil.showShort(WebActivity.this, "复制链接成功");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning onBack's result consumes the back key in every case, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onBack() {
        // The window is reset before navigating, so leaving a fullscreen landscape page always
        // ends in portrait with the fullscreen and no-limits flags cleared, whether the WebView
        // goes back or the activity finishes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            finish();
            return true;
        }
    }
}
