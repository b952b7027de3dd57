/*
 * Wraps the app's server calls and screen navigation behind one lazily created instance that
 * shares a static HttpUtils. Most methods build a parameter map and post it to a named endpoint,
 * either passing the caller's callback straight on or wrapping it to act on the result first.
 * getMyUser stores the user in the my.User holder, authLogin saves the token, and toDynamicInfo
 * and toChat open screens. uploadImages first asks the server for a token and one key per path,
 * then uploads every file and reports one combined result.
 */
package com.selleto.utils;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selleto.activity.ChatActivity;
import com.selleto.activity.DynamicInfoActivity;
import com.selleto.activity.MyUserInfoActivity;
import com.selleto.activity.UserInfoActivity;
import com.selleto.entity.Basic.QiniuToken;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.ChatInfo;
import com.selleto.entity.DynamicInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Api {
    private static HttpUtils mHttpUtils;
    private static Api mApi;

    /**
     * mHttpUtils is assigned only here, together with mApi, so any method reached through an
     * instance finds it set.
     */
    public static Api getInstance() {
        if (mApi == null) {
            mApi = new Api();
            mHttpUtils = new HttpUtils();
        }
        return mApi;
    }

    /**
     * Writes the device brand, model, system release, platform and app version into the caller's
     * own map before posting.
     */
    public void getMyUser(Context context, Map<String, Object> paramMap, HttpUtils.Callback callBack) {
        JSONObject clientSystemJson = new JSONObject();
        clientSystemJson.put("brand", Build.BRAND);
        clientSystemJson.put("model", Build.MODEL);
        clientSystemJson.put("system", Build.VERSION.RELEASE);
        clientSystemJson.put("platform", "android");
        paramMap.put("client_system", clientSystemJson);
        paramMap.put("client_version", AppUtils.getAppVersionName());
        mHttpUtils.post(context, "user/getMyUser", paramMap, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The user is stored in the my.User holder before the caller's onSuccess runs, so
                // that callback and the holder's listeners already see the new data.
                User myUser = JSONObject.parseObject(response.data, User.class);
                // 把个人信息同步本地
                com.selleto.my.User.getInstance().setUserInfo(myUser);

                callBack.onSuccess(response);
            }

            @Override
            public void onError(String errorMsg) {
                callBack.onError(errorMsg);
            }
        });
    }

    public void authLogin(Context context, Map<String, Object> paramMap, HttpUtils.Callback callBack) {
        // Both outcomes show a toast first, and on success the token is saved before the caller's
        // callback runs, so the caller already finds it through TokenUtils.
        mHttpUtils.post(context, "login/authLogin", paramMap, "登录中", new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                JSONObject data = JSONObject.parseObject(response.data);
                TokenUtils.setToken(data.getString("token"));
                callBack.onSuccess(response);
            }

            @Override
            public void onError(String errorMsg) {
                XToastUtils.toast(errorMsg);
                callBack.onError(errorMsg);
            }
        });
    }

    public void editUser(Context context, Map<String, Object> paramMap, HttpUtils.Callback callback) {
        mHttpUtils.post(context, "user/editUser", paramMap, true, callback);
    }

    public void editPriceSet(Context context, Map<String, Object> paramMap, HttpUtils.Callback callback) {
        mHttpUtils.post(context, "user/editPriceSet", paramMap, callback);
    }

    public void editUniversalSet(Context context, Map<String, Object> paramMap, HttpUtils.Callback callback) {
        mHttpUtils.post(context, "user/editUniversalSet", paramMap, callback);
    }
    public void editPrivacySet(Context context, Map<String, Object> paramMap, HttpUtils.Callback callback) {
        mHttpUtils.post(context, "user/editPrivacySet", paramMap, callback);
    }

    public void getUserInfo(Context context, int user_id, HttpUtils.Callback callback) {
        Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("user_id", user_id);
        mHttpUtils.post(context, "user/getUserInfo", paramMap, callback);
    }

    /**
     * Compares ids with the current user, so user info must already be set. Your own profile opens
     * without extras, and another user is passed under "user_info".
     */
    public void toUserInfo(User user) {
        if (user.getUser_id() == com.selleto.my.User.getInstance().getUserInfo().getUser_id()) {
            // 查询者是自己则跳到自己信息页
            ActivityUtils.startActivity(MyUserInfoActivity.class);
        } else {
            // 跳到对方信息页
            ActivityUtils.startActivity(UserInfoActivity.class, "user_info", user);
        }
    }

    public void toDynamicInfo(Context context, int dynamicId) {
        Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("dynamic_id", dynamicId);
        // Only success has an effect; on error no screen opens and no message is shown.
        mHttpUtils.post(context, "dynamic/getDynamicInfo", paramMap, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                DynamicInfo dynamicInfo = JSONObject.parseObject(response.data, DynamicInfo.class);
                ActivityUtils.startActivity(DynamicInfoActivity.class, "dynamic_info", dynamicInfo);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Looks up the IM profile for this one user id and copies three numeric custom fields into
     * user_info before opening the chat with it. Example: custom info {"VipTime": bytes of
     * "12345"} sets the VIP end time to 12345; keys other than the three are ignored.
     */
    public void toChat(User user_info) {
        ChatInfo mChatInfo = new ChatInfo();
        List<String> uids = new ArrayList<>();
        uids.add(Integer.toString(user_info.getUser_id()));
        V2TIMManager.getInstance().getUsersInfo(uids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfoResults) {
                // Only the first result is used, since the request names a single id.
                V2TIMUserFullInfo mV2TIMUserFullInfo = v2TIMUserFullInfoResults.get(0);
                Map<String, byte[]> customInfo = mV2TIMUserFullInfo.getCustomInfo();
                for (Map.Entry<String,byte[]> entry: customInfo.entrySet()) {
                    switch (entry.getKey()) {
                        case "VipTime":
                            // The bytes are decoded with the platform default charset, and
                            // Long.parseLong throws if the text is not a whole number.
                            user_info.setVip_end_time(Long.parseLong(new String(entry.getValue())));
                            break;
                        case "SvipTime":
                            user_info.setSvip_end_time(Long.parseLong(new String(entry.getValue())));
                            break;
                        case "OffTime":
                            user_info.setOffline_privilege_end_time(Long.parseLong(new String(entry.getValue())));
                            break;
                    }
                }
                mChatInfo.setUser_info(user_info);
                ActivityUtils.startActivity(ChatActivity.class, "chat_info", mChatInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                XToastUtils.toast(errorMsg);
            }
        });
    }

    /**
     * heartbeated is the current state: true posts removeHeartbeat and false posts addHeartbeat.
     * With null, nothing is sent and the callback is never called. This uses a new HttpUtils
     * rather than the shared one.
     */
    public void heartbeat(Context context, int user_id, Boolean heartbeated, HttpUtils.Callback callback) {
        if (heartbeated == null) {
            return;
        }
        String methodName = "";
        Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("user_id", user_id);
        if (heartbeated) {
            methodName = "user/removeHeartbeat";
        } else {
            methodName = "user/addHeartbeat";
        }
        new HttpUtils().post(context, methodName, paramMap, callback);
    }

    /**
     * Follows the same toggle rule as heartbeat: true posts removeBlack, false posts pullBlack,
     * and null does nothing.
     */
    public void Black(Context context, int user_id, Boolean blacked, HttpUtils.Callback callback) {
        if (blacked == null) {
            return;
        }
        String methodName = "";
        Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("user_id", user_id);
        if (blacked) {
            methodName = "user/removeBlack";
        } else {
            methodName = "user/pullBlack";
        }
        new HttpUtils().post(context, methodName, paramMap, callback);
    }


    public void uploadImages(Context context, List<String> paths, HttpUtils.Callback callBack) {
        // The dialog is shown before the token request and dismissed on every outcome below.
        MiniLoadingDialog mLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mLoadingDialog.getWindow().setDimAmount(0.4f);
        mLoadingDialog.updateMessage("上传中");
        mLoadingDialog.show();

        Map<String, Object> paramMap = new TreeMap<>();
        JSONArray namesJson = new JSONArray();
        // The local paths are sent as names, and keys.get(i) is paired with paths.get(i) below, so
        // the server's keys must come back in path order.
        namesJson.addAll(paths);
        paramMap.put("names", namesJson);
        paramMap.put("type", "image");
        mHttpUtils.post(context, "file/getQiniuToken", paramMap, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                QiniuToken qiniuToken = JSONObject.parseObject(response.data, QiniuToken.class);
                Response mResponse = new Response();
                JSONArray dataArr = new JSONArray();
                // urls is indexed by path, so the result keeps path order even when uploads finish
                // out of order, and dataArr only counts the answers. Example: with paths [a, b], b
                // finishes first, giving urls [null, ub]; after a it is [ua, ub], sent as
                // ["ua","ub"].
                String[] urls = new String[paths.size()];
                // A one-element array lets the inner callbacks flip the flag even though captured
                // locals must be effectively final.
                boolean[] failed = {false};
                for (int i = 0; i < paths.size(); i++) {
                    final int index = i;
                    mHttpUtils.uploadFile(paths.get(i), qiniuToken.keys.get(i), qiniuToken.token, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            dataArr.add(response.data);
                            urls[index] = response.data;
                            // Success is reported only once every path has returned, with the URLs
                            // in the order of the paths.
                            if (dataArr.size() >= paths.size()) {
                                mLoadingDialog.dismiss();
                                mLoadingDialog.recycle();
                                mResponse.code = 0;
                                // The combined answer has code 0 and, as data, a JSON array string
                                // of the URLs.
                                mResponse.data = JSONArray.toJSONString(urls);
                                callBack.onSuccess(mResponse);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Only the first failed upload is reported. The loading dialog is
                            // dismissed and recycled on every exit path so it does not stay on screen.
                            if (failed[0]) {
                                return;
                            }
                            failed[0] = true;
                            mLoadingDialog.dismiss();
                            mLoadingDialog.recycle();
                            callBack.onError("Upload Fail");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg) {
                // If the token request fails, no upload starts and only this error reaches the
                // caller.
                mLoadingDialog.dismiss();
                mLoadingDialog.recycle();
                callBack.onError(errorMsg);
            }
        });
    }

    /**
     * Private, so getInstance is the only way to obtain an Api.
     */
    private Api() {}
}
