package com.selleto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xutil.XUtil;

/**
 * Keeps the login token in SharedPreferences for the requests until logout; HttpUtils sends it
 * with every request.
 */
public class TokenUtils {
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences() {
        return XUtil.getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        getPreferences().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Null when nobody is logged in.
     */
    public static String getToken() {
        return getPreferences().getString(KEY_TOKEN, null);
    }

    /**
     * Drops the token. The my.User info is left in place: its listeners (MyFragment and others
     * still alive under the login screen) redraw from it, and the next login replaces it.
     */
    public static void handleLogoutSuccess() {
        getPreferences().edit().remove(KEY_TOKEN).apply();
    }
}
