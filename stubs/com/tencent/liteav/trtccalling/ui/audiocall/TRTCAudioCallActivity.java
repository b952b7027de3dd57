// Stand-in for the TRTC calling module's TRTCAudioCallActivity (not served): opens the plain
// voice call screen of BaseCallActivity, for a call made or a call received.
package com.tencent.liteav.trtccalling.ui.audiocall;

import android.content.Context;

import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.trtccalling.ui.BaseCallActivity;

import java.util.List;

public class TRTCAudioCallActivity extends BaseCallActivity {
    public static void startCallSomeone(Context context, UserModel self, UserModel peer, int roomId) {
        start(context, TRTCAudioCallActivity.class, peer.userName, "语音通话");
    }

    public static void startBeingCall(Context context, UserInfo self, UserInfo sponsor, List<UserInfo> otherInvitingUserInfoList) {
        start(context, TRTCAudioCallActivity.class, sponsor.userName, "语音通话");
    }
}
