package com.dalvitor.common.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvitor.app.R;

/**
 * The in-app web page: loads the "url" extra.
 */
public class H5Activity extends BaseActivity {
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.mWebView);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
