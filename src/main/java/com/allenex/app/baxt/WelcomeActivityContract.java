/*
 * Pairs the welcome view's two version-check callbacks with the presenter's single checkVersion
 * call, which is the only link between activity and presenter.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.UpdateInfo;
import com.allenex.lib.base_module.mvp.BaseContract;

public class WelcomeActivityContract {

    interface WelcomeView extends BaseContract.BaseView {
        void getCheckVersionSuccess(UpdateInfo info);
        void getCheckVersionFailes();
    }

    interface WelcomePresenter extends BaseContract.BasePresenter<WelcomeView> {
        void checkVersion();
    }
}
