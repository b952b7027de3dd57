// Stand-in for XUtil's ActivityUtils (the library is not served): starts activities from the
// resumed activity, or from the application context in a new task.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xuexiang.xutil.XUtil;

import java.util.Map;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean startActivity(Class<? extends Activity> cls) {
        return startActivity(new Intent(XUtil.getContext(), cls));
    }

    public static boolean startActivity(Class<? extends Activity> cls, String key, Object param) {
        return startActivity(IntentUtils.putExtra(new Intent(XUtil.getContext(), cls), key, param));
    }

    public static boolean startActivity(Class<? extends Activity> cls, Map<String, Object> map) {
        return startActivity(putExtras(new Intent(XUtil.getContext(), cls), map));
    }

    public static boolean startActivity(String action, Map<String, Object> map) {
        return startActivity(putExtras(new Intent(action), map));
    }

    public static boolean startActivity(Intent intent) {
        Context context = XUtil.getTopActivity();
        if (context == null) {
            context = XUtil.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.e("ActivityUtils", "no activity for " + intent);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Log.e("ActivityUtils", "no activity for " + intent);
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    private static Intent putExtras(Intent intent, Map<String, Object> map) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            IntentUtils.putExtra(intent, e.getKey(), e.getValue());
        }
        return intent;
    }
}
