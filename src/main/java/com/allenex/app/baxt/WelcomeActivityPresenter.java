/*
 * Sends the version request through the injected API service and reports the result to the view. A
 * success first shows content and then hands over the UpdateInfo, while every error kind leads to
 * the same failure callback.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.http.WelcomeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class WelcomeActivityPresenter extends BaseRxPresenter<WelcomeActivityContract.WelcomeView> implements WelcomeActivityContract.WelcomePresenter {


    private WelcomeApiService apiService;

    public WelcomeActivityPresenter(WelcomeApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void checkVersion() {
        // The request is wrapped by RxUtils.simpleTransformer and handed to addSubscribe before
        // any result reaches the view.
        addSubscribe(apiService.getVersionData()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> {

                })
                .subscribe(updateInfo -> {
                    mView.showContent();
                    mView.getCheckVersionSuccess(updateInfo);
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.getCheckVersionFailes();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.getCheckVersionFailes();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.getCheckVersionFailes();
                    }
                }));
    }
}
