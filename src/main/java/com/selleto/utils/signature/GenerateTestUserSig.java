package com.selleto.utils.signature;

import android.content.Context;
import android.util.Base64;

import com.selleto.R;
import com.xuexiang.xutil.XUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an IM user id on the device: HMAC-SHA256 over the id and the app id, keyed with the
 * secret. Both come from the string resources im_sdk_app_id and im_secret_key.
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        Context context = XUtil.getContext();
        String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + context.getString(R.string.im_sdk_app_id) + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getString(R.string.im_secret_key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every JVM and Android ships HmacSHA256, so this does not happen.
            throw new IllegalStateException(e);
        }
    }
}
