// Stand-in for the TRTC calling module's CallingInfoManager (not served): answers from the IM
// stand-in's profiles.
package com.tencent.liteav.trtccalling.model.impl.base;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.basic.UserModel;

import java.util.Collections;
import java.util.List;

/**
 * Asks V2TIMManager.getUsersInfo for one user and turns the first profile's nickname and face into
 * a UserModel; errors go to onFailed unchanged.
 */
public class CallingInfoManager {
    private static final CallingInfoManager INSTANCE = new CallingInfoManager();

    public interface UserCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static CallingInfoManager getInstance() {
        return INSTANCE;
    }

    public void getUserInfoByUserId(String userId, UserCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                UserModel model = new UserModel();
                model.userId = userId;
                model.userName = list.get(0).getNickName();
                model.userAvatar = list.get(0).getFaceUrl();
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }
}
