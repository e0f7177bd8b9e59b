/*
 * Robolectric tests of the mine tab and the screens it opens. A dispatcher serves fixed replies by
 * path. The tests check the tool grid, the settings rows (cache size, profile, logout), the
 * profile rows including phone masking, and the avatar upload with its success and its refusal.
 */
package com.allenex.app.baxt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.allenex.app.baxt.bean.InformationBean;
import com.allenex.lib.base_module.data.BaseSp;
import java.io.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule public ServerRule rule = new ServerRule();

    Activity mine() throws Exception {
        rule.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Routes by path prefix: /mine/t gets one tool, /mine/i gets a profile with
                // realName W, and every other path gets an empty menu list.
                String p = r.getPath(), d = p.startsWith("/mine/t") ? "{'toolList':[{'toolName':'T','toolUrl':'http://h/a.pdf'}]}"
                        : p.startsWith("/mine/i") ? "{'realName':'W'}" : "{'menuList':[]}";
                // Single quotes keep the JSON readable in Java and are turned into double quotes
                // before sending; every reply is a code 200 envelope.
                return new MockResponse().setBody(("{'code':200,'data':" + d + "}").replace('\'', '"'));
            }
        });
        var a = Robolectric.setupActivity(HomeActivity.class);
        a.findViewById(R.id.app_ll_mine_HomeActivity).performClick();
        ServerRule.settle();
        return a;
    }

    /**
     * Reads a row's content text by its position among the visible children, not by its adapter
     * position.
     */
    static String text(ViewGroup v, int row) { return ((TextView) v.getChildAt(row).findViewById(R.id.textView_content)).getText().toString(); }

    static Intent next(Activity a, Class<?> c) {
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Starts the activity with the given JSON, parsed by Gson into an InformationBean, under the
     * extra "message".
     */
    static Activity start(Class<? extends Activity> c, String bean) {
        return Robolectric.buildActivity(c, new Intent().putExtra("message", new com.google.gson.Gson().fromJson(bean, InformationBean.class))).setup().get();
    }

    @Test public void toolGridOpensPdfViewer() throws Exception {
        var a = mine();
        var item = ((RecyclerView) a.findViewById(R.id.app_rv_mine)).getChildAt(0);
        assertEquals("T", ((TextView) item.findViewById(R.id.fruit_name)).getText().toString());
        // The click opens SubjectDetailActivity, whose WebView must load the bundled pdf.js viewer
        // with the tool's URL as its file parameter.
        item.performClick();
        var d = Robolectric.buildActivity(SubjectDetailActivity.class, next(a, SubjectDetailActivity.class)).setup().get();
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=http://h/a.pdf",
                shadowOf((WebView) d.findViewById(R.id.app_wv_subject_detail)).getLastLoadedUrl());
    }

    @Test @org.robolectric.annotation.Config(qualifiers = "land") public void settingsRows() throws Exception {
        // A 2048-byte file in the cache directory makes the cache row read 2048 / 1024 = 2.0KB.
        new FileOutputStream(RuntimeEnvironment.getApplication().getCacheDir() + "/x").write(new byte[2048]);
        var a = mine();
        ListView lv = a.findViewById(R.id.app_lv_mine);
        lv.scrollListBy(400); // rows get recycled across the two row types
        assertEquals("1.0", text(lv, lv.getChildCount() - 2));
        lv.scrollListBy(-400);
        assertEquals("2.0KB", text(lv, 0));
        // Row 0 clears the cache, after which the size reads 0.0KB.
        shadowOf(lv).performItemClick(0);
        ServerRule.settle();
        assertEquals("0.0KB", text(lv, 0));
        shadowOf(lv).performItemClick(1);
        // Row 1 opens the profile screen carrying the bean fetched from /mine/i.
        assertEquals("W", ((InformationBean) next(a, InformationActivity.class).getSerializableExtra("message")).getRealName());
        BaseSp.getInstance().setToken("tk");
        // Row 4 logs out: the token is emptied, login opens and the home activity finishes.
        shadowOf(lv).performItemClick(4);
        assertEquals("", BaseSp.getInstance().getToken());
        next(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test @org.robolectric.annotation.Config(qualifiers = "land") public void informationRows() throws Exception {
        var a = start(InformationActivity.class, "{telephone:'13812345678'}");
        ListView lv = a.findViewById(R.id.list_view);
        // An 11-digit number keeps its first three and last four digits, so 13812345678 becomes
        // 138****5678; the 5-digit 12345 below is shown unmasked.
        assertEquals("138****5678", text(lv, 2));
        assertEquals("12345", text(start(InformationActivity.class, "{telephone:'12345'}").findViewById(R.id.list_view), 2));
        lv.scrollListBy(400); // rows get recycled across the two row types
        ServerRule.settle();
        shadowOf(lv).performItemClick(0);
        next(a, SeePicActivity.class);
        a = start(InformationActivity.class, "{}");
        // A bean with no fields makes the placeholder layout visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.falsedata_layout).getVisibility());
    }

    @Test public void avatarUpload() throws Exception {
        var a = start(SeePicActivity.class, "{}");
        a.findViewById(R.id.app_btn_see_pic).performClick();
        // Choosing a picture starts an activity for result that asks for any image type.
        var pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        rule.answer("{\"imgUrl\":\"u\"}");
        // The first upload gets the success reply and the second gets the refusal.
        rule.refuse("no");
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        var uri = Uri.parse("content://p");
        for (var n = 0; n < 2; n++) {
            shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            ServerRule.settle();
        }
        // takeRequest returns the first upload, a multipart body that must carry a part named sign
        // before the part named file.
        assertTrue(rule.server.takeRequest().getBody().readUtf8().matches("(?s).*name=.sign.*name=.file.*"));
        assertEquals("u", BaseSp.getInstance().getHeadimgurl());
        // The second upload's refusal message shows as a toast.
        assertEquals("no", ShadowToast.getTextOfLatestToast());
    }
}
