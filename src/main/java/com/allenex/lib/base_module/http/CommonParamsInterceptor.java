/*
 * OkHttp interceptor that rebuilds GET requests and form or empty POST requests with common fields
 * and a signature. It gathers the existing parameters into a sorted map and adds the stored token
 * and uniqureId. It then computes sign over that map plus SIGN_KEY and writes everything back as
 * query or form fields. Other methods, and POST bodies that are neither forms nor empty, pass
 * through untouched.
 */
package com.allenex.lib.base_module.http;

import com.allenex.lib.base_module.data.BaseSp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Adds token, uniqureId and sign to GET queries and POST forms; multipart bodies pass unchanged. */
public class CommonParamsInterceptor implements Interceptor {
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private final BaseSp sp;

    public CommonParamsInterceptor(BaseSp sp) {
        this.sp = sp;
    }

    public void addCommonParams(Map<String, String> map) {
        // Read from BaseSp on each request, so a token saved after login is used at once; these
        // overwrite any same-named parameter already present.
        map.put("token", sp.getToken());
        map.put("uniqureId", sp.getUniqureId());
    }

    public static String GetMd5(Map<String, String> map, String key) {
        StringBuilder sb = new StringBuilder();
        // Sorting by key makes the order stable, so {b=2, a=1} becomes "a=1&b=2", and then the key
        // is appended with no separator.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each of MD5's 16 bytes becomes two lowercase hex digits, giving a 32-character
                // sign.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, String> signed(Map<String, String> map) {
        addCommonParams(map);
        // sign is computed before it is put in the same map, so the map that is changed and
        // returned carries it.
        map.put("sign", GetMd5(map, SIGN_KEY));
        return map;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Map<String, String> map = new TreeMap<>();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            // queryParameter gives the first value of a repeated name, and setQueryParameter below
            // then leaves a single value.
            for (String name : url.queryParameterNames()) map.put(name, url.queryParameter(name));
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> e : signed(map).entrySet()) builder.setQueryParameter(e.getKey(), e.getValue());
            request = request.newBuilder().url(builder.build()).build();
        } else if ("POST".equals(request.method()) && (body instanceof FormBody || body.contentLength() == 0)) {
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                // A repeated form name keeps only its last value.
                for (int i = 0; i < form.size(); i++) map.put(form.name(i), form.value(i));
            }
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : signed(map).entrySet()) builder.add(e.getKey(), e.getValue());
            request = request.newBuilder().post(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
