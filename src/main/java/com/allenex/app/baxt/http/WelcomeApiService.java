/*
 * Declares the GET that returns the server's version info as an UpdateInfo in the usual envelope.
 */
package com.allenex.app.baxt.http;

import com.allenex.app.baxt.bean.UpdateInfo;
import com.allenex.lib.base_module.http.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface WelcomeApiService {
    @GET("app/version")
    Observable<BaseResponse<UpdateInfo>> getVersionData();
}
