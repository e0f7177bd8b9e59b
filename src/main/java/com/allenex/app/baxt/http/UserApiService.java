/*
 * Declares login and password reset as form-encoded posts, the kind of request
 * CommonParamsInterceptor extends with token, uniqureId and sign.
 */
package com.allenex.app.baxt.http;

import com.allenex.app.baxt.bean.LoginBean;
import com.allenex.lib.base_module.http.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApiService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginBean>> login(@Field("account") String account, @Field("password") String password);

    /** The token goes with the common params. */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseResponse<LoginBean>> resetPassword(@Field("password") String password);
}
