package com.selleto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xutil.XUtil;

/**
 * App settings kept in SharedPreferences.
 */
public class SettingSPUtils {
    private static final String KEY_NO_REMINDER_PUSH = "no_reminder_push";
    private static final String KEY_RECOMMEND_TIME = "recommend_time";

    private static SettingSPUtils instance;

    private final SharedPreferences mPreferences;

    private SettingSPUtils() {
        mPreferences = XUtil.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static SettingSPUtils getInstance() {
        if (instance == null) {
            synchronized (SettingSPUtils.class) {
                if (instance == null) {
                    instance = new SettingSPUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True once the user asked not to be reminded to turn on notifications.
     */
    public boolean isNoReminderPush() {
        return mPreferences.getBoolean(KEY_NO_REMINDER_PUSH, false);
    }

    public void setIsNoReminderPush(boolean noReminder) {
        mPreferences.edit().putBoolean(KEY_NO_REMINDER_PUSH, noReminder).apply();
    }

    /**
     * Unix time in seconds before which the recommend dialog is not shown again; 0 when unset.
     */
    public long getRecommendTime() {
        return mPreferences.getLong(KEY_RECOMMEND_TIME, 0);
    }

    public void setRecommendTime(long time) {
        mPreferences.edit().putLong(KEY_RECOMMEND_TIME, time).apply();
    }
}
