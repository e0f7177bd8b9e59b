/*
 * Robolectric tests of the start-up path from the welcome screen through intro, update, login and
 * password reset to home. welcome() queues an update-check reply with the given version code and
 * download address, starts the welcome screen and runs its countdown. The stored BaseSp flags and
 * token then decide where it goes next.
 */
package com.allenex.app.baxt;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allenex.app.baxt.update.UpdateAcitvity;
import com.allenex.lib.base_module.data.BaseSp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static java.time.Duration.ofSeconds;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule public ServerRule rule = new ServerRule();
    BaseSp sp = BaseSp.getInstance();

    Activity welcome(String code, String url) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WelcomeActivity.PERMISSION_LIST);
        rule.answer("{\"versionCode\":\"" + code + "\",\"appUrl\":\"" + url + "\",\"isForce\":\"0\",\"changeLog\":\"log\"}");
        Activity w = buildActivity(WelcomeActivity.class).setup().get();
        ServerRule.settle();
        // Advances the main looper's clock 3 s so the countdown finishes.
        shadowOf(getMainLooper()).idleFor(ofSeconds(3));
        return w;
    }

    Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    Activity open(Activity f, Class<? extends Activity> c) {
        return buildActivity(c, next(f, c)).setup().get();
    }

    void click(Activity a, int id) throws Exception {
        // Moves the clock on one second first, so a second click on the same button comes well
        // after the first.
        shadowOf(getMainLooper()).idleFor(ofSeconds(1));
        a.findViewById(id).performClick();
        ServerRule.settle();
    }

    @Test public void splash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WelcomeActivity.PERMISSION_LIST);
        rule.answer("{\"versionCode\":\"0\"}");
        var c = buildActivity(WelcomeActivity.class).setup();
        ServerRule.settle();
        c.pause().stop().destroy(); // the user leaves before the countdown ends
        shadowOf(getMainLooper()).idleFor(ofSeconds(3));
        // With the screen destroyed before the countdown ran out, nothing may be started.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        Activity a = open(welcome("9", "x"), IntroActivity.class);
        // Version 9 asks for an update, but the address "x" is rejected with a toast and the flow
        // carries on to the intro.
        assertEquals("版本更新地址出错了！！！", getTextOfLatestToast());
        click(a, R.id.btn_start);
        assertFalse(sp.isFirstIn());
        next(a, LoginActivity.class);
        Activity w = welcome("9", "http:apk");
        a = open(w, UpdateAcitvity.class);
        assertEquals("log", a.<TextView>findViewById(R.id.tv_content).getText().toString());
        click(a, R.id.btn_update);
        // Update starts an activity whose data is the download address.
        assertEquals("http:apk", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.btn_cancel);
        // Cancelling lets the welcome screen move on to login.
        next(w, LoginActivity.class);
        sp.setToken("t");
        // Codes 0 and 1 bring no update screen. A stored token without the reset flag leads to the
        // password reset screen; with the flag set it leads to home.
        next(welcome("0", ""), ResetPasswordActivity.class);
        sp.setResetPassWord(true);
        next(welcome("1", ""), HomeActivity.class);
    }

    @Test public void login() throws Exception {
        sp.setFirstIn(false);
        Activity a = open(welcome("1", ""), LoginActivity.class);
        a.<TextView>findViewById(R.id.et_account).setText("u");
        a.<TextView>findViewById(R.id.et_password).setText("p");
        // The refusal's msg appears as a toast.
        rule.refuse("no");
        click(a, R.id.btn_login);
        assertEquals("no", getTextOfLatestToast());
        rule.answer("{\"token\":\"t\"}");
        click(a, R.id.btn_login);
        assertEquals("t", sp.getToken());
        a = open(a, ResetPasswordActivity.class);
        a.<TextView>findViewById(R.id.et_password).setText("n");
        rule.answer("{\"token\":\"t\"}");
        click(a, R.id.btn_login);
        // Submitting the new password sets the reset flag and leads to home.
        assertTrue(sp.isResetPassWord());
        next(a, HomeActivity.class);
    }
}
