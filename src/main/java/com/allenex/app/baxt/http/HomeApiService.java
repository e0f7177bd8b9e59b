/*
 * Declares the home menu GET; its relative path joins the base address that App sets.
 */
package com.allenex.app.baxt.http;

import com.allenex.app.baxt.bean.HomeBean;
import com.allenex.lib.base_module.http.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface HomeApiService {
    @GET("home/menu")
    Observable<BaseResponse<HomeBean>> getHomeMenu();
}
