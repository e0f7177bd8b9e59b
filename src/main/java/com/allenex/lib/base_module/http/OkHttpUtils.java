/*
 * Lazily builds one shared Retrofit whose OkHttp client passes every call through
 * CommonParamsInterceptor, with Gson for bodies and RxJava2 for call results; setBaseUrl must run
 * before the first getRetrofit.
 */
package com.allenex.lib.base_module.http;

import com.allenex.lib.base_module.data.BaseSp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OkHttpUtils {
    private static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the cached instance makes the next getRetrofit rebuild against the new address.
        retrofit = null;
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CommonParamsInterceptor(BaseSp.getInstance())).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return retrofit;
    }
}
