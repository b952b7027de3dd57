/*
 * Runs the login screen, where a user either enters a phone number and SMS code or signs in
 * through WeChat or QQ using UMShareAPI. The SMS send and all three login paths first pass
 * verifyAgreement, which reads the consentAgreement flag toggled by the checkbox. Every login path
 * ends in authLogin, which sends a params map holding a provider key to the server, then fetches
 * the user's profile, then logs into TRTCCalling with the signature the server issued, and only
 * then opens the next screen. Third-party results come back through authListener, which depends on
 * onActivityResult passing results to UMShareAPI, and onDestroy stops the countdown and releases
 * UMShareAPI.
 */
package com.selleto.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "")
public class MobileLoginActivity extends BaseActivity {

    /**
     * 腾讯 TRTC SDKAppID（占位值）
     */
    private static final int TRTC_SDK_APP_ID = 0;

    /**
     * Created in initViews and bound to the send button, started only after the server accepts an
     * SMS request, and cancelled in onDestroy, so initViews must have run before the activity is
     * destroyed.
     */
    CountDownButtonHelper mCountDownHelper;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.mobileVerify)
    EditText mMobileVerify;
    @BindView(R.id.consentAgreement)
    View mConsentAgreement;
    @BindView(R.id.sendButton)
    RoundButton mSendButton;
    /**
     * Assigned only inside authLogin's chain, after the profile request succeeds.
     */
    TRTCCalling mTRTCCalling;

    /**
     * Starts false, is flipped by each tap on the checkbox, and is read by verifyAgreement; the
     * checkbox's selected state is kept equal to it.
     */
    Boolean consentAgreement = false;

    /**
     * Receives the result of getPlatformInfo for WeChat and QQ; only onComplete moves the login
     * forward, while errors and cancels are just logged.
     */
    UMAuthListener authListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Log.e("成功了",String.valueOf(data.get("openid")));
            Log.e("成功了",String.valueOf(data.get("uid")));
            // Builds the same request shape authLogin expects: a provider name plus an authResult
            // object holding the platform ids.
            Map<String, Object> params = new TreeMap<String, Object>();
            JSONObject authResult = new JSONObject();
            // WeChat sends both unionid and openid, QQ sends only openid; with no default case,
            // any other platform still reaches authLogin with no provider and an empty authResult.
            switch (platform){
                case WEIXIN:
                    params.put("provider","weixin");
                    authResult.put("unionid",data.get("unionid"));
                    authResult.put("openid",data.get("openid"));
                    break;
                case QQ:
                    params.put("provider","qq");
                    authResult.put("openid",data.get("openid"));
                    break;
            }
            params.put("authResult",authResult);
            authLogin(params);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // String.valueOf turns a null message into the text "null" instead of throwing.
            Log.e("失败",String.valueOf(t.getMessage()));
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e("取消了","");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("");
        // Sets up a 60-second resend countdown on the send button.
        mCountDownHelper = new CountDownButtonHelper(mSendButton,60);
        // Makes the checkbox start in the same state as the flag, which is unchecked.
        mConsentAgreement.setSelected(consentAgreement);
    }

    @OnClick( {R.id.consentAgreement,R.id.qqLoginButton,R.id.weChatLoginButton,R.id.loginButton,R.id.sendButton,R.id.tv_privacy_protocol,R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        // The params map is filled only by the login and send cases; the other cases leave it
        // unused.
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        Map<String, Object> params = new TreeMap<String, Object>();
        switch (view.getId()) {
            case R.id.tv_privacy_protocol:
                ActivityUtils.startActivity(WebActivity.class,"path","http://app-site.example/web/privacy.html");
                break;
            case R.id.tv_user_protocol:
                ActivityUtils.startActivity(WebActivity.class,"path","http://app-site.example/web/service.html");
                break;
            case R.id.consentAgreement:
                consentAgreement = !consentAgreement;
                mConsentAgreement.setSelected(consentAgreement);
                break;
            // Third-party sign-in starts only once consent is given; the result arrives later in
            // authListener.
            case R.id.weChatLoginButton:
                if (verifyAgreement(view)){
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.qqLoginButton:
                if (verifyAgreement(view)){
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.loginButton:
                // The checks run in order: phone number, then code, then consent, and the first
                // one that fails shows a toast and stops.
                if (mMobile.getText().toString().equals("")){
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                if (mMobileVerify.getText().toString().equals("")){
                    XToastUtils.toast("请输入短信验证码");
                    return;
                }
                if (verifyAgreement(view)){
                    // The values put here are the Editable objects returned by getText, not
                    // strings.
                    params.put("mobile",mMobile.getText());
                    params.put("mobile_verify",mMobileVerify.getText());
                    params.put("provider","mobile");
                    authLogin(params);
                }
                break;
            case R.id.sendButton:
                // Sending a code needs only the phone number and consent.
                if (mMobile.getText().toString().equals("")){
                    XToastUtils.toast("请输入手机号");
                    return;
                }
                if (verifyAgreement(view)){
                    params.put("mobile",mMobile.getText());
                    // The countdown starts only on success, so after an error the user sees the
                    // message and the countdown does not run.
                    new HttpUtils().post(this, "login/smsSend",params, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            mCountDownHelper.start();
                        }
                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                }
                break;

        }
    }

    /**
     * Returns the current consent flag; when it is false, it also hides the keyboard from the
     * tapped view and shows a prompt, and when it is true it has no side effects.
     */
    protected Boolean verifyAgreement(View view) {
        if (!consentAgreement){
            KeyboardUtils.hideSoftInput(view);
            XToastUtils.toast("~请同意用户协议及隐私协议~");
        }
        return consentAgreement;
    }

    /**
     * Chains four steps, each started from the previous one's success callback: server login,
     * profile fetch, TRTC login, then navigation. A failure at any step stops the chain there.
     */
    private void authLogin(final Map<String, Object> params) {
        Api.getInstance().authLogin(this, params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // 获取用户信息
                Api.getInstance().getMyUser(MobileLoginActivity.this,new TreeMap<String, Object>(),new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        /**
                         * 登录腾讯IM，签名由服务器签发
                         */
                        String userSig = User.getInstance().getUserInfo().getUser_sig();

                        mTRTCCalling = TRTCCalling.sharedInstance(MobileLoginActivity.this);
                        // The numeric user id is turned into a string to serve as the TRTC user
                        // id.
                        mTRTCCalling.login(TRTC_SDK_APP_ID, Integer.toString(User.getInstance().getUserInfo().getUser_id()), userSig, new TRTCCalling.ActionCallBack() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                Log.d("login","登录失败");
                                XToastUtils.toast(errMsg);
                            }

                            @Override
                            public void onSuccess() {
                                Log.d("login","登录成功");
                                Intent intent = new Intent();
                                // A gender of 0 sends the user to RegisterActivity; any other
                                // value goes to MainActivity.
                                if (User.getInstance().getUserInfo().getGender()==0){
                                    intent.setClass(MobileLoginActivity.this, RegisterActivity.class);
                                }else{
                                    intent.setClass(MobileLoginActivity.this, MainActivity.class);
                                }
                                // Clearing the task means pressing back from the next screen does
                                // not return to login.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//设置标签
                                ActivityUtils.startActivity(intent);
                            }
                        });
                    }
                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
            }
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, without which authListener would get no result from the
        // platform auth screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases UMShareAPI when the activity ends.
        mCountDownHelper.cancel();
        UMShareAPI.get(this).release();
    }
}
