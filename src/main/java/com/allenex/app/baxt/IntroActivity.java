/*
 * Intro screen without a toolbar whose start button records that the intro was seen and moves on
 * to login.
 */
package com.allenex.app.baxt;

import android.content.Intent;

import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.data.BaseSp;

public class IntroActivity extends BaseActivity {
    @Override public int getLayoutId() { return R.layout.app_activity_intro; }

    @Override public void initView() {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // Saved before finish(), so the stored firstIn flag is false from now on; finishing
            // keeps back from returning here.
            BaseSp.getInstance().setFirstIn(false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    @Override public void initData() {}

    @Override protected boolean isShowToolBar() { return false; }
}
