/*
 * Fetches the home menu through HomeApiService for the view held in mView. The view is told to
 * show loading first. On success it is told to show content and is handed the HomeBean, and every
 * failure kind ends in getError with a message.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.http.HomeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class HomePresenter extends BaseRxPresenter<HomeContract.HomeView> implements HomeContract.Presenter {
    private HomeApiService apiService;

    public HomePresenter(HomeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getHomeMenu() {
        mView.showLoading();
        addSubscribe(apiService.getHomeMenu()
                .compose(RxUtils.simpleTransformer())
                .subscribe(homeBean -> {
                    mView.showContent();
                    mView.getMenuSuccess(homeBean);
                }, new RxUtils.DealThrowable(mView) {
                    // Network failures report a fixed text meaning "network connection failed"
                    // rather than the exception's own message.
                    @Override protected void netError(Throwable e) { mView.getError("网络连接失败"); }
                    @Override protected void dataError(Throwable e) { mView.getError(e.getMessage()); }
                    @Override protected void otherError(Throwable e) { mView.getError(e.getMessage()); }
                }));
    }
}
