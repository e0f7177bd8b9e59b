/*
 * Subclasses fill in getLayoutId, initView and initData, and onCreate drives them in that order.
 * findViewById therefore works inside initView, and initData can use fields set there. The title
 * helper spares subclasses the null check on the action bar.
 */
package com.allenex.lib.base_module.core;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;

/** Base of all screens: layout, optional action bar, then initView() and initData(). */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Hiding happens after the layout is set; with no support action bar there is nothing to
        // hide.
        if (!isShowToolBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initView();
        initData();
    }

    public void setToolBarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void userLoginOtherPlace() {
    }
}
