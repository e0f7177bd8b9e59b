/*
 * Turns the server's response envelope into a plain value or a typed error for RxJava2 streams,
 * then sorts those errors for the UI. simpleTransformer fails the stream with ApiException on any
 * code other than 200. DealThrowable, passed as the error consumer, restores the view's content
 * and hands the error to one of three handlers that a subclass supplies.
 */
package com.allenex.lib.base_module.http;

import com.allenex.lib.base_module.mvp.BaseContract;

import java.io.IOException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class RxUtils {

    /** Unwraps the envelope on the io thread and delivers on the main thread; code != 200 -> ApiException. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> simpleTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(r -> {
                    // Throwing in map ends the stream through onError, so code 401 with msg "no"
                    // reaches DealThrowable as an ApiException carrying "no".
                    if (r.code != 200) throw new ApiException(r.msg);
                    return r.data;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class ApiException extends RuntimeException {
        public ApiException(String msg) {
            super(msg);
        }
    }

    public abstract static class DealThrowable implements Consumer<Throwable> {
        private final BaseContract.BaseView view;

        public DealThrowable(BaseContract.BaseView view) {
            this.view = view;
        }

        @Override
        public void accept(Throwable e) {
            view.showContent();
            // IOException covers failed connections and HttpException covers a non-2xx HTTP
            // status; both count as network errors.
            if (e instanceof IOException || e instanceof HttpException) {
                netError(e);
            } else if (e instanceof ApiException) {
                dataError(e);
            } else {
                otherError(e);
            }
        }

        protected abstract void netError(Throwable e);

        protected abstract void dataError(Throwable e);

        protected abstract void otherError(Throwable e);
    }
}
