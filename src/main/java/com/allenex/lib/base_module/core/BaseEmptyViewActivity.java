/*
 * BaseActivity.onCreate calls setContentView before initView, so the bar exists before any
 * subclass code can call showLoading.
 */
package com.allenex.lib.base_module.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.allenex.lib.base_module.mvp.BaseContract;

/** Lays a ProgressBar (hidden by default) over the content for showLoading()/showContent(). */
public abstract class BaseEmptyViewActivity extends BaseActivity implements BaseContract.BaseView {
    private ProgressBar progressBar;

    @Override
    public void setContentView(int layoutResID) {
        // Added after the layout so it draws on top; each setContentView call builds a new bar and
        // the field keeps the newest one.
        super.setContentView(layoutResID);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        addContentView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        progressBar.setVisibility(View.GONE);
    }
}
