package com.allenex.app.baxt;

import android.os.Looper;

import com.allenex.lib.base_module.http.OkHttpUtils;

import org.junit.rules.ExternalResource;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/** The app's server in tests: a MockWebServer that the app's base address points at. */
public class ServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        OkHttpUtils.setBaseUrl(server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }

    /** Queues a success envelope around the given JSON data. */
    public void answer(String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    public void refuse(String msg) {
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"" + msg + "\",\"data\":null}"));
    }

    /** Lets the io thread finish its calls and runs what they posted to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
