/*
 * Base presenter whose subclasses register subscriptions through addSubscribe, so that they all
 * end at detachView.
 */
package com.allenex.lib.base_module.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds the view and the presenter's subscriptions; detaching disposes them. */
public class BaseRxPresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the container open, so
        // a later attach can add new ones.
        disposables.clear();
        mView = null;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
