// Stand-in for the TRTC calling module's TRTCCalling (not served). No media: login and logout
// set and clear the IM stand-in's logged-in user, and invite (a hook of the stand-in, not of the
// real module, called by the replacement server's chat/call) rings the logged-in user's delegates.
package com.tencent.liteav.trtccalling.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCalling {
    public static final int TYPE_AUDIO_CALL = 1;
    public static final int TYPE_VIDEO_CALL = 2;
    private static final TRTCCalling INSTANCE = new TRTCCalling();
    private final List<TRTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();

    public interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }

    public static TRTCCalling sharedInstance(Context context) {
        return INSTANCE;
    }

    public void addDelegate(TRTCCallingDelegate delegate) {
        delegates.add(delegate);
    }

    public void removeDelegate(TRTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback(callback));
    }

    public void logout(ActionCallBack callback) {
        V2TIMManager.getInstance().logout(callback(callback));
    }

    private static V2TIMCallback callback(ActionCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }

    /** Hook for the replacement server's chat/call: sponsorID calls inviteeID, rung when inviteeID is logged in. */
    public static void invite(String sponsorID, String inviteeID, int callType) {
        if (!inviteeID.equals(V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TRTCCallingDelegate d : INSTANCE.delegates) {
                d.onInvited(sponsorID, Collections.singletonList(inviteeID), false, callType);
            }
        });
    }
}
