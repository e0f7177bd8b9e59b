/*
 * Tests how CommonParamsInterceptor adds the token, device id and sign to requests, and how
 * simpleTransformer with DealThrowable splits results into data and the three error kinds. setUp
 * stores token "tk" and id "dev1" in BaseSp, and every expected sign below includes both.
 */
package com.allenex.lib.base_module.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.mvp.BaseContract;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import io.reactivex.Observable;
import okhttp3.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> log = new ArrayList<>();

    @Before public void setUp() {
        BaseSp.init(RuntimeEnvironment.getApplication());
        BaseSp.getInstance().setToken("tk");
        BaseSp.getInstance().setUniqureId("dev1");
    }

    @After public void tearDown() throws IOException { server.shutdown(); }

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zeros, so %032x pads the hash back to 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test public void signCoversSortedParamsThenKey() throws Exception {
        Map<String, String> map = new HashMap<>(Collections.singletonMap("zeta", "1"));
        map.put("account", "a b");
        // addCommonParams adds token and uniqureId. GetMd5 must then join all pairs sorted by key
        // as key=value with &, leave values such as "a b" unencoded, and append the sign key.
        new CommonParamsInterceptor(BaseSp.getInstance()).addCommonParams(map);
        assertEquals(md5("account=a b&token=tk&uniqureId=dev1&zeta=1YOUR_SIGN_KEY"),
                CommonParamsInterceptor.GetMd5(map, CommonParamsInterceptor.SIGN_KEY));
    }

    @Test public void interceptorSignsGetAndFormButNotMultipart() throws Exception {
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse());
        OkHttpUtils.setBaseUrl(server.url("/").toString());
        // The call factory is the client built with the interceptor, so raw OkHttp requests go
        // through it without a Retrofit service.
        Call.Factory client = OkHttpUtils.getRetrofit().callFactory();
        client.newCall(new Request.Builder().url(server.url("/a?x=1")).build()).execute().close();
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("tk", url.queryParameter("token"));
        assertEquals("dev1", url.queryParameter("uniqureId"));
        // The sign covers the original x=1 together with the added pairs, sorted by key.
        assertEquals(md5("token=tk&uniqureId=dev1&x=1YOUR_SIGN_KEY"), url.queryParameter("sign"));
        RequestBody form = new FormBody.Builder().add("password", "p").build();
        client.newCall(new Request.Builder().url(server.url("/f")).post(form).build()).execute().close();
        String body = server.takeRequest().getBody().readUtf8();
        // For a form POST the pairs go into the body, and the sign covers the form fields too.
        assertTrue(body, body.contains("token=tk&uniqureId=dev1") && body.contains("sign=" + md5("password=p&token=tk&uniqureId=dev1YOUR_SIGN_KEY")));
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("k", "v").build();
        client.newCall(new Request.Builder().url(server.url("/m")).post(multipart).build()).execute().close();
        RecordedRequest r = server.takeRequest();
        // Multipart bodies pass through with no sign in the URL and no token in the body.
        assertNull(r.getRequestUrl().queryParameter("sign"));
        assertFalse(r.getBody().readUtf8().contains("token"));
    }

    private List<String> run(Observable<BaseResponse<String>> source) throws InterruptedException {
        BaseContract.BaseView view = new BaseContract.BaseView() {
            public void showLoading() { log.add("loading"); }
            public void showContent() { log.add("content"); }
        };
        source.compose(RxUtils.simpleTransformer()).subscribe(d -> log.add("data " + d), new RxUtils.DealThrowable(view) {
            protected void netError(Throwable e) { log.add("net"); }
            protected void dataError(Throwable e) { log.add("dataError " + e.getMessage()); }
            protected void otherError(Throwable e) { log.add("other"); }
        });
        // Results are posted to the main looper, so it is idled while polling until the first log
        // entry, for up to 250 × 20 ms = 5 s. An error's two entries are added in one accept call,
        // so both are present by then.
        for (int i = 0; i < 250 && log.isEmpty(); i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        List<String> result = new ArrayList<>(log);
        log.clear(); return result;
    }

    private static Observable<BaseResponse<String>> answer(int code, String msg, String data) {
        BaseResponse<String> r = new BaseResponse<>();
        r.code = code; r.msg = msg; r.data = data; return Observable.just(r);
    }

    @Test public void simpleTransformerUnwrapsAndSortsErrors() throws Exception {
        assertEquals(Arrays.asList("data D"), run(answer(200, "ok", "D")));
        // A success logs only the data, without showContent; a 401 envelope logs content, then
        // dataError with the server msg.
        assertEquals(Arrays.asList("content", "dataError 令牌无效"), run(answer(401, "令牌无效", null)));
        assertEquals(Arrays.asList("content", "net"), run(Observable.error(new IOException("down"))));
        // An HTTP 500 counts as a network error, just like an IOException.
        assertEquals(Arrays.asList("content", "net"), run(Observable.error(new HttpException(
                retrofit2.Response.error(500, ResponseBody.create(null, ""))))));
        assertEquals(Arrays.asList("content", "other"), run(Observable.error(new IllegalStateException())));
    }
}
