package com.selleto.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

/**
 * Short toasts on the application context.
 */
public class XToastUtils {
    /**
     * A null or empty message (e.g. a response without msg) shows nothing.
     */
    public static void toast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
