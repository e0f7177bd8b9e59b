/*
 * Links the home view and its presenter: getHomeMenu asks for the menu, and the view then gets
 * either the menu or an error text.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.HomeBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface HomeContract {
    interface HomeView extends BaseContract.BaseView {
        void getMenuSuccess(HomeBean bean);
        void getError(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<HomeView> {
        void getHomeMenu();
    }
}
