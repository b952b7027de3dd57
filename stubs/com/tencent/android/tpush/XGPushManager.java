// Stand-in for the TPNS push SDK's XGPushManager (not served): no push service; registerPush
// answers with a stable token made from the device id and the package.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.nameUUIDFromBytes(((device == null ? "device" : device) + "/" + context.getPackageName()).getBytes()).toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }

    /** No push ever posts a notification here, so there is none to cancel. */
    public static void cancelAllNotifaction(Context context) {
    }
}
