/*
 * Hosts the app's four-tab main screen. The tab bar calls onTabSelect, which hides every fragment
 * in one container and then shows the chosen one, or adds it on first use. The activity also
 * registers the device for push and sends the token to the server. It listens for incoming custom
 * IM messages and call invitations, and opens the matching call screen for an invitation. While
 * the activity is resumed, a handler checks every minute whether the recommend dialog is due, and
 * each resume may offer a push-permission dialog. onDestroy detaches the listeners that
 * initListeners attaches to shared SDK singletons.
 */
package com.selleto.activity;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.CustomElem;
import com.selleto.fragment.DynamicFragment;
import com.selleto.fragment.HomeFragment;
import com.selleto.fragment.MyFragment;
import com.selleto.fragment.NewFragment;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.SettingSPUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.base.CallingInfoManager;
import com.tencent.liteav.trtccalling.ui.BaseCallActivity;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.tencent.trtc.TRTCCloudDef;
import com.xuexiang.xutil.common.ClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MainActivity extends BaseActivity implements OnTabSelectListener, ClickUtils.OnClick2ExitListener {
    private static final String TAG = "MainActivity";
    FragmentManager fragmentManager;
    /**
     * Each tab fragment is created on its first selection and kept afterwards; null means it has
     * not been added to the container yet.
     */
    HomeFragment mHomeFragment;
    DynamicFragment mDynamicFragment;
    NewFragment mNewFragment;
    MyFragment mMyFragment;
    SettingSPUtils spUtil;
    /**
     * Held so that onResume shows at most one push dialog and can cancel it once notifications are
     * enabled; null means none is showing.
     */
    android.app.Dialog dialogPush;
    V2TIMMessageManager mV2TIMMessageManager;
    V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener;

    @Override
    public boolean onInterruptSelect(int position) {
        // Returning false lets every tab selection go through.
        return false;
    }

    @Override
    protected void initViews() {
        // Must be assigned before onTabSelect(0) below, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        //开启渐变
        mTabbar.setGradientEnable(true);
        mTabbar.setPageAnimateEnable(true);
        spUtil = SettingSPUtils.getInstance();
        // The message listener is added to this manager in initListeners and removed in onDestroy,
        // so it must be non-null by then.
        mV2TIMMessageManager = V2TIMManager.getMessageManager();
        // Opens on the home tab; this first call also adds NewFragment hidden, which tab 2 relies
        // on.
        onTabSelect(0);
        Dialog.createRecommendDialog(MainActivity.this);
        Utils.checkUpdate(MainActivity.this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole check is skipped once the user has opted out of push reminders.
        if (!spUtil.isNoReminderPush()) {
            boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            // With notifications off and no dialog yet, one is created; once they are on, any open
            // dialog is cancelled and cleared so it can be offered again later.
            if (!isEnabled && dialogPush == null) {
                dialogPush = Dialog.createPushDialog(MainActivity.this, spUtil);
            } else if (isEnabled && dialogPush != null) {
                dialogPush.cancel();
                dialogPush = null;
            }
        }
        // Starts the one-minute recommend loop; onPause removes the pending run, so each resume
        // leaves a single loop running.
        handler.postDelayed(RecommendRunnable, 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(RecommendRunnable);
    }

    Handler handler = new Handler();
    Runnable RecommendRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares the stored recommend time, in epoch seconds, with the current seconds: with
            // a stored 1700 and a clock of 1,700,500 ms, 1700 < 1700 is false and nothing shows;
            // from 1,701,000 ms the dialog appears.
            if (spUtil.getRecommendTime() < System.currentTimeMillis() / 1000) {
                Dialog.createRecommendDialog(MainActivity.this);
            }
            // Reposts itself, so the check repeats every 60 s until onPause removes it.
            handler.postDelayed(RecommendRunnable, 60 * 1000);
        }
    };

    @Override
    protected void initData() {
        // On success the device token goes to user/setPush so the server can reach this device,
        // and both results of that request are ignored; a failed registration is only logged.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + token);
                Map<String, Object> map = new TreeMap<>();
                map.put("tpns_token", token);
                new HttpUtils().post(MainActivity.this, "user/setPush", map, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response data) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    @Override
    protected void initListeners() {
        //设置事件监听
        mTabbar.setTabListener(this);
        // The calling object is a shared instance, so the delegate added here must be removed in
        // onDestroy.
        mTRTCCalling = TRTCCalling.sharedInstance(this);
        mTRTCCalling.addDelegate(mTRTCCallingDelegate);
        mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                switch (msg.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                        // parse may return null; mapping null to 0 keeps getElemType from being
                        // called on a null element.
                        CustomElem customElem = CustomElem.parse(msg.getCustomElem().getData());
                        switch (customElem == null ? 0 : customElem.getElemType()) {
                            case CustomElem.CUSTOM_ELEM_TYPE_HIDE:
                                // Only hide type 1 has an action: it asks again for the current
                                // user's data with empty parameters, and the callback drops both
                                // results; other types are ignored.
                                switch (customElem.getHideElem().getType()) {
                                    case 1:
                                        Api.getInstance().getMyUser(MainActivity.this, new TreeMap(), new HttpUtils.Callback() {
                                            @Override
                                            public void onSuccess(Response data) {

                                            }

                                            @Override
                                            public void onError(String msg) {
                                            }
                                        });
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    default:
                        break;
                }
            }
        };
        mV2TIMMessageManager.addAdvancedMsgListener(mV2TIMAdvancedMsgListener);
    }

    /**
     * Only onInvited acts; every other call event is ignored here.
     */
    private TRTCCallingDelegate mTRTCCallingDelegate = new TRTCCallingDelegate() {
        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            // The caller's profile is looked up first so the call screen can show their name and
            // avatar; if the lookup fails, no screen opens for the invitation.
            CallingInfoManager.getInstance().getUserInfoByUserId(sponsor, new CallingInfoManager.UserCallback() {
                @Override
                public void onSuccess(UserModel model) {
                    // The local side comes from the User singleton and the remote side from the
                    // looked-up model; video and audio invitations each open their own screen, and
                    // any other callType opens nothing.
                    if (callType == TRTCCalling.TYPE_VIDEO_CALL) {
                        BaseCallActivity.UserInfo self = new BaseCallActivity.UserInfo();
                        self.userId = Integer.toString(User.getInstance().getUserInfo().getUser_id());
                        self.userAvatar = User.getInstance().getUserInfo().getAvatar();
                        self.userName = User.getInstance().getUserInfo().getName();
                        BaseCallActivity.UserInfo other = new BaseCallActivity.UserInfo();
                        other.userId = model.userId;
                        other.userAvatar = model.userAvatar;
                        other.userName = model.userName;
                        TRTCVideoCallActivity.startBeingCall(MainActivity.this, self, other, null);
                    } else if (callType == TRTCCalling.TYPE_AUDIO_CALL) {
                        BaseCallActivity.UserInfo self = new BaseCallActivity.UserInfo();
                        self.userId = Integer.toString(User.getInstance().getUserInfo().getUser_id());
                        self.userAvatar = User.getInstance().getUserInfo().getAvatar();
                        self.userName = User.getInstance().getUserInfo().getName();
                        BaseCallActivity.UserInfo other = new BaseCallActivity.UserInfo();
                        other.userId = model.userId;
                        other.userAvatar = model.userAvatar;
                        other.userName = model.userName;
                        TRTCAudioCallActivity.startBeingCall(MainActivity.this, self, other, null);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserEnter(String userId) {

        }

        @Override
        public void onUserLeave(String userId) {

        }

        @Override
        public void onReject(String userId) {

        }

        @Override
        public void onNoResp(String userId) {

        }

        @Override
        public void onLineBusy(String userId) {

        }

        @Override
        public void onCallingCancel() {

        }

        @Override
        public void onCallingTimeout() {

        }

        @Override
        public void onCallEnd() {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

        }

        @Override
        public void onSwitchToAudio(boolean success, String msg) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {

        }
    };

    /**
     * These three arrays give the tab bar its titles, selected icons and normal icons; their four
     * entries line up by index with cases 0 to 3 in onTabSelect.
     */
    @Titles
    public static final int[] mTitles = {
            R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4};
    @SeleIcons
    public static final int[] mSelectIcons = {
            R.mipmap.nav_01_pre, R.mipmap.nav_02_pre, R.mipmap.nav_03_pre, R.mipmap.nav_04_pre};
    @NorIcons
    public static final int[] mNormalIcons = {
            R.mipmap.nav_01_nor, R.mipmap.nav_02_nor, R.mipmap.nav_03_nor, R.mipmap.nav_04_nor};
    TRTCCalling mTRTCCalling;
    @BindView(R.id.tabbar)
    public JPTabBar mTabbar;

    @Override
    public void onTabSelect(int index) {
        // Hiding every existing fragment first and then showing or adding one leaves exactly one
        // tab visible after commit.
        FragmentTransaction t = fragmentManager.beginTransaction();
        hideFragment(t);
        switch (index) {
            case 0: {
                // The first home selection also adds NewFragment hidden, so it already exists when
                // tab 2 is later chosen.
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    mNewFragment = new NewFragment();
                    t.add(R.id.container, mNewFragment);
                    t.hide(mNewFragment);
                    t.add(R.id.container, mHomeFragment);
                } else {
                    t.show(mHomeFragment);
                }
                break;
            }
            case 1: {
                if (mDynamicFragment == null) {
                    mDynamicFragment = new DynamicFragment();
                    t.add(R.id.container, mDynamicFragment);
                } else {
                    t.show(mDynamicFragment);
                }
                break;
            }
            case 2: {
                if (mNewFragment == null) {
                    t.add(R.id.container, mNewFragment);
                } else {
                    t.show(mNewFragment);
                }
                break;
            }
            case 3: {
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    t.add(R.id.container, mMyFragment);
                } else {
                    t.show(mMyFragment);
                }
                break;
            }
        }
        t.commit();
    }

    /**
     * A null transaction is ignored, and fragments not created yet are skipped.
     */
    private void hideFragment(FragmentTransaction t) {
        if (null == t) {
            return;
        }
        if (mHomeFragment != null) {
            t.hide(mHomeFragment);
        }
        if (mDynamicFragment != null) {
            t.hide(mDynamicFragment);
        }
        if (mNewFragment != null) {
            t.hide(mNewFragment);
        }
        if (mMyFragment != null) {
            t.hide(mMyFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the double-press helper with a 2000 ms window instead of to super,
        // so a single press does not leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRetry() {
        // Called on the first back press; the toast asks the user to press again to exit.
        XToastUtils.toast("再按一次退出程序");
    }

    @Override
    public void onExit() {
        // A second press within the window sends the task to the background instead of finishing
        // the activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Both objects are shared singletons, so their listeners are removed here to stop
        // callbacks into a destroyed screen.
        mV2TIMMessageManager.removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        mTRTCCalling.removeDelegate(mTRTCCallingDelegate);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
