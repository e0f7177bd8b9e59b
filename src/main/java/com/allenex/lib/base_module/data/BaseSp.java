/*
 * Wraps one private SharedPreferences file, "base_sp", behind typed getters and setters.
 * getInstance returns null until init has run. Each setter saves with apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.allenex.lib.base_module.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored state (SharedPreferences); init(Context) once from the Application. */
public class BaseSp {
    private static BaseSp instance;
    private final SharedPreferences sp;

    private BaseSp(Context context) {
        sp = context.getSharedPreferences("base_sp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Built on the application context, so the instance is not tied to whichever activity or
        // service called init.
        instance = new BaseSp(context.getApplicationContext());
    }

    public static BaseSp getInstance() {
        return instance;
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getUniqureId() {
        return sp.getString("uniqureId", "");
    }

    public void setUniqureId(String id) {
        sp.edit().putString("uniqureId", id).apply();
    }

    public boolean isFirstIn() {
        // Defaults to true, so a fresh install counts as a first launch; strings default to empty
        // and the reset flag to false.
        return sp.getBoolean("firstIn", true);
    }

    public void setFirstIn(boolean firstIn) {
        sp.edit().putBoolean("firstIn", firstIn).apply();
    }

    public boolean isResetPassWord() {
        return sp.getBoolean("resetPassWord", false);
    }

    public void setResetPassWord(boolean reset) {
        sp.edit().putBoolean("resetPassWord", reset).apply();
    }

    public String getHeadimgurl() {
        return sp.getString("headimgurl", "");
    }

    public void setHeadimgurl(String url) {
        sp.edit().putString("headimgurl", url).apply();
    }
}
