/*
 * Uploads a head picture with form fields for the view defined in InformationContract.
 * improveUpdate adds common parameters and an MD5 sign to the caller's map, turns each entry into
 * a text/plain part, and wraps the bytes as a JPEG "file" part. It sends both through
 * MineApiService, routing loading, success and every error back to the view.
 */
package com.allenex.app.baxt;

import android.util.Log;

import com.allenex.app.baxt.http.MineApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.CommonParamsInterceptor;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class InformationPresenter extends BaseRxPresenter<InformationContract.InformationView> implements InformationContract.CEImprovePresenter {
    private MineApiService apiService;

    public InformationPresenter(MineApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void improveUpdate(Map<String,String> map, byte[] data) {
        Map<String, okhttp3.RequestBody> params = new HashMap<>();
        CommonParamsInterceptor interceptor = new CommonParamsInterceptor(BaseSp.getInstance());
        // Both steps write into the caller's map. The sign is computed before "sign" is put, so it
        // covers the common and caller fields but not itself.
        interceptor.addCommonParams(map);
        String md5 = CommonParamsInterceptor.GetMd5(map, CommonParamsInterceptor.SIGN_KEY);
        map.put("sign", md5);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), toRequestBody(entry.getValue()));
        }

        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), data);
        //后缀名随意添加，例如11111.jpg
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestFile);

        Log.e("TAG", "上传图片参数:" + params.toString());

        // Loading is shown on subscription and replaced by content on success; network, data and
        // other errors all pass only the throwable's message to getError.
        addSubscribe(apiService.improveUpdate(params, body)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(upPhotoBean -> {
                    mView.showContent();
                    mView.improveUpdateSuccess(upPhotoBean);
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                }));
    }

    //将参数的String类型，全部转化为okhttp3.RequestBody这种类型。
    private okhttp3.RequestBody toRequestBody(String value) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }

}
