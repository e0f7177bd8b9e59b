package com.allenex.app.baxt;

import android.app.Application;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;

/**
 * Sets up the stored settings and points the server calls at the base address setting.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseSp.init(this);
        OkHttpUtils.setBaseUrl(getString(R.string.base_url));
    }
}
