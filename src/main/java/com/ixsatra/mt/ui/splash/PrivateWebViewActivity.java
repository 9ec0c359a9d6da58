package com.ixsatra.mt.ui.splash;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.base.BaseActivity;

/**
 * Shows an agreement page (extra "url") before the privacy terms are agreed, so in a plain
 * WebView, with nothing of the app's web bridge.
 */
public class PrivateWebViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
