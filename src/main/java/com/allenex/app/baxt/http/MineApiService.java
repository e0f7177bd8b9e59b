/*
 * Declares the mine tab's calls: two GETs for the tool list and the profile, and a multipart
 * upload that returns the new avatar address. CommonParamsInterceptor passes multipart bodies
 * through unchanged, so it adds no token or sign to the upload.
 */
package com.allenex.app.baxt.http;

import com.allenex.app.baxt.bean.BaseToolBean;
import com.allenex.app.baxt.bean.InformationBean;
import com.allenex.app.baxt.bean.UpPhotoBean;
import com.allenex.lib.base_module.http.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MineApiService {
    @GET("mine/tools")
    Observable<BaseResponse<BaseToolBean>> getToolList();

    @GET("mine/information")
    Observable<BaseResponse<InformationBean>> getInformation();

    /** params: token, uniqureId and sign (signed by the caller); file: the JPEG "file" part. */
    @Multipart
    @POST("mine/upload")
    Observable<BaseResponse<UpPhotoBean>> improveUpdate(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
}
