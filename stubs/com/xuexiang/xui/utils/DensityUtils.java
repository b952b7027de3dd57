// Stand-in for XUI's DensityUtils (the library is not served).
package com.xuexiang.xui.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
