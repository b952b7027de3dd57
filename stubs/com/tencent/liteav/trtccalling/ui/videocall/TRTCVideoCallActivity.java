// Stand-in for the TRTC calling module's TRTCVideoCallActivity (not served): opens the plain
// video call screen of BaseCallActivity, for a call made or a call received.
package com.tencent.liteav.trtccalling.ui.videocall;

import android.content.Context;

import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.trtccalling.ui.BaseCallActivity;

import java.util.List;

public class TRTCVideoCallActivity extends BaseCallActivity {
    public static void startCallSomeone(Context context, UserModel self, UserModel peer, int roomId) {
        start(context, TRTCVideoCallActivity.class, peer.userName, "视频通话");
    }

    public static void startBeingCall(Context context, UserInfo self, UserInfo sponsor, List<UserInfo> otherInvitingUserInfoList) {
        start(context, TRTCVideoCallActivity.class, sponsor.userName, "视频通话");
    }
}
