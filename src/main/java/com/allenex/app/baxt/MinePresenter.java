/*
 * Loads the mine tab's data as two independent requests, the tool list and the profile, each
 * passed through the shared Rx transformer. Neither request shows loading. Either can fail alone,
 * so the view may get one success and one error, or two errors.
 */
package com.allenex.app.baxt;

import com.allenex.app.baxt.http.MineApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class MinePresenter extends BaseRxPresenter<MineContract.MineView> implements MineContract.MinePresenter {
    private MineApiService apiService;

    public MinePresenter(MineApiService apiService) {
        this.apiService = apiService;
    }

    @Override public void loadData() {
        addSubscribe(apiService.getToolList().compose(RxUtils.simpleTransformer())
                .subscribe(bean -> mView.getToolListSuccess(bean), new Errors()));
        addSubscribe(apiService.getInformation().compose(RxUtils.simpleTransformer())
                .subscribe(bean -> mView.getInformationSuccess(bean), new Errors()));
    }

    /**
     * Every error kind forwards the throwable's message to the view; as an inner class, Errors
     * reads the presenter's mView when constructed and again when reporting.
     */
    private class Errors extends RxUtils.DealThrowable {
        Errors() { super(mView); }
        @Override protected void netError(Throwable e) { mView.getError(e.getMessage()); }
        @Override protected void dataError(Throwable e) { mView.getError(e.getMessage()); }
        @Override protected void otherError(Throwable e) { mView.getError(e.getMessage()); }
    }
}
