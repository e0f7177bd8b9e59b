/*
 * Opens the address from the "url" extra in a WebView with JavaScript on, keeping navigation
 * inside the view.
 */
package com.allenex.app.baxt;

import android.webkit.*;

import com.allenex.lib.base_module.core.BaseActivity;

public class SubjectDetailActivity extends BaseActivity {
    @Override public int getLayoutId() {
        return R.layout.app_activity_subject_detail;
    }

    @Override public void initView() {
        WebView webView = findViewById(R.id.app_wv_subject_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true); // the pdf.js viewer page
        // A plain WebViewClient makes links load inside this WebView rather than leaving it.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override public void initData() {}
}
