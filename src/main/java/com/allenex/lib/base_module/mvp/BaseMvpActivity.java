/*
 * Ties a presenter built by the subclass to the activity's life: it is attached with the activity
 * as its view on create and detached on destroy.
 */
package com.allenex.lib.base_module.mvp;

import android.os.Bundle;

import com.allenex.lib.base_module.core.BaseEmptyViewActivity;

/** The presenter is attached before super.onCreate so initData() can use it. */
public abstract class BaseMvpActivity<P extends BaseContract.BasePresenter<V>, V extends BaseContract.BaseView>
        extends BaseEmptyViewActivity {
    protected P mPresenter;

    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The cast to V is not checked at run time, so the subclass must itself implement V.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
