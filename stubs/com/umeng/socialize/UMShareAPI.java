// Stand-in for the UMeng social SDK's UMShareAPI (not served): no WeChat or QQ app to ask, so
// getPlatformInfo signs in at once with a stable identity made from the device id and the
// platform (openid, uid, and unionid for WeChat).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String base = (device == null ? "device" : device) + "/" + platform;
        Map<String, String> data = new HashMap<>();
        data.put("openid", id(base + "/openid"));
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("unionid", id(base + "/unionid"));
        }
        data.put("uid", platform == SHARE_MEDIA.WEIXIN ? data.get("unionid") : data.get("openid"));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 0, data);
        });
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
