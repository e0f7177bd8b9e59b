/*
 * Runs login and password reset for a UserView. Both build their call on UserApiService and pass
 * it to request, so they share one handling path. Loading is shown when the call is subscribed,
 * success shows content and passes on the LoginBean, and failures become error texts.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.bean.LoginBean;
import com.allenex.app.baxt.http.UserApiService;
import com.allenex.lib.base_module.http.BaseResponse;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.Observable;

public class UserPresenter extends BaseRxPresenter<UserContract.UserView> implements UserContract.UserPresenter {
    private UserApiService apiService;

    public UserPresenter(UserApiService apiService) {
        this.apiService = apiService;
    }

    @Override public void login(String account, String password) { request(apiService.login(account, password)); }

    @Override public void resetPassword(String password) { request(apiService.resetPassword(password)); }

    /**
     * Takes the enveloped call; after the shared transformer the success callback receives the
     * LoginBean itself.
     */
    private void request(Observable<BaseResponse<LoginBean>> call) {
        addSubscribe(call.compose(RxUtils.simpleTransformer())
                .doOnSubscribe(d -> mView.showLoading())
                .subscribe(bean -> {
                    mView.showContent();
                    mView.userSuccess(bean);
                }, new RxUtils.DealThrowable(mView) {
                    @Override protected void netError(Throwable e) { mView.getError("网络连接失败"); }
                    @Override protected void dataError(Throwable e) { mView.getError(e.getMessage()); }
                    @Override protected void otherError(Throwable e) { mView.getError(e.getMessage()); }
                }));
    }
}
