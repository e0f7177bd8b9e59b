/*
 * Pairs a view that switches between loading and content with a presenter that attaches to it and
 * detaches from it.
 */
package com.allenex.lib.base_module.mvp;

public interface BaseContract {
    interface BaseView {
        void showLoading();

        void showContent();
    }

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
