/*
 * Shows another user's profile and lets the viewer act on it: like the user ("heartbeat"), report,
 * blacklist, greet or chat, send a gift, view their contact, or start an audio or video call.
 * initViews sets up the widgets and adapters from the User passed in the "user_info" intent extra.
 * It then fires loadUserInfo and loadLastDynamic; a successful loadUserInfo replaces mUserInfo
 * with the server copy and re-runs initData, which fills the header, banner, grades, gift wall and
 * tags. The flags on mUserInfo (is_heartbeat, is_pull_black, is_chat, is_contact) are shared by
 * the title-bar menu, onViewClicked and the *View methods. Each successful request flips a flag
 * locally and then calls the matching *View method, with no reload.
 */
package com.selleto.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.FlowTagAdapter;
import com.selleto.Adapter.GiftWallAdapter;
import com.selleto.Adapter.LastDynamicAdapter;
import com.selleto.Adapter.UserAuthAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Basic.UserAuth;
import com.selleto.entity.DynamicInfo;
import com.selleto.entity.GiftWall;
import com.selleto.my.GlobalConfig;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.Gender;
import com.selleto.view.IconFontTextView;
import com.selleto.view.ImageViewInfo;
import com.selleto.view.Tag;
import com.selleto.view.UserInfoScrollview;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "个人详情")
public class UserInfoActivity extends BaseActivity {
    /**
     * ButterKnife binds these views from activity_user_info, so every id below must exist in that
     * layout.
     */
    @BindView(R.id.userInfoScrollview)
    UserInfoScrollview mUserInfoScrollview;
    @BindView(R.id.banner)
    SimpleImageBanner mBanner;
    @BindView(R.id.vip)
    ImageView mVip;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.gender)
    Gender mGender;
    @BindView(R.id.id_distance)
    TextView mIdDistance;
    @BindView(R.id.gradeBox)
    LinearLayout gradeBox;
    @BindView(R.id.wealthGradeBox)
    XUILinearLayout wealthGradeBox;
    @BindView(R.id.wealthGradeText)
    TextView wealthGradeText;
    @BindView(R.id.charmGradeBox)
    XUILinearLayout charmGradeBox;
    @BindView(R.id.charmGradeText)
    TextView charmGradeText;
    @BindView(R.id.authentication)
    RecyclerView mAuthentication;
    @BindView(R.id.lastDynamicTitle)
    TextView mLastDynamicTitle;
    @BindView(R.id.lastDynamic)
    RecyclerView mLastDynamic;
    @BindView(R.id.lastDynamicBox)
    View mLastDynamicBox;
    @BindView(R.id.giftWall)
    RecyclerView mGiftWall;
    @BindView(R.id.giftWallBox)
    View mGiftWallBox;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.signBox)
    View mSignBox;
    @BindView(R.id.myTagFlowTag)
    FlowTagLayout mMyTagFlowTag;
    @BindView(R.id.myTagFlowTagBox)
    View mMyTagFlowTagBox;
    @BindView(R.id.basicMaterialFlowTag)
    FlowTagLayout mBasicMaterialFlowTag;
    @BindView(R.id.chatBtn)
    Tag mChatBtn;
    @BindView(R.id.heartbeatIcon)
    IconFontTextView mHeartbeatIcon;
    @BindView(R.id.heartbeatText)
    TextView mHeartbeatText;
    @BindView(R.id.seeContactBtn)
    View mSeeContactBtn;
    @BindView(R.id.bottomBox)
    View mBottomBox;
    @BindView(R.id.removeBlackBtn)
    View mRemoveBlackBtn;
    /**
     * Two separate adapters: one for the fixed profile facts, one for the user's own tags.
     */
    FlowTagAdapter mMyTagFlowTagAdapter;
    FlowTagAdapter mBasicMaterialFlowTagAdapter;
    /**
     * Starts as the intent extra and is swapped for a new object when getUserInfo succeeds.
     * Callbacks read it at the time they run, so they see whichever copy is current.
     */
    User mUserInfo;
    /**
     * Assigned in initData, which must run before getBasicMaterialFlowTagData reads the config
     * lists.
     */
    GlobalConfig mGlobalConfig;
    GiftWallAdapter mGiftWallAdapter;
    V2TIMMessageManager mV2TIMMessageManager;
    UserAuthAdapter mUserAuthAdapter;
    LastDynamicAdapter mLastDynamicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        // The extra must be present: loadUserInfo and loadLastDynamic read its user_id before any
        // server data arrives.
        mUserInfo = (User) getIntent().getSerializableExtra("user_info");
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        mV2TIMMessageManager = V2TIMManager.getMessageManager();

        mTitleBar.setImmersive();
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setRightIcon(getString(R.string.more_icon));
        mTitleBar.setRightColor(getResources().getColor(R.color.colorWhite));
        // The title text starts fully transparent; the scroll view is handed the title bar further
        // down.
        mTitleBar.setCenterAlpha(0);
        mTitleBar.setRightClickListener(view -> {
            // Menu labels follow the current flags, with null read as false. Positions are 0
            // heartbeat toggle, 1 report, 2 blacklist toggle.
            new BottomSheet.BottomListSheetBuilder(this).addItem(mUserInfo.getIs_heartbeat() != null && mUserInfo.getIs_heartbeat() ? "取消心动" : "心动").addItem("举报").addItem(mUserInfo.getIs_pull_black() != null && mUserInfo.getIs_pull_black() ? "移除黑名单" : "拉黑").setIsCenter(true).setOnSheetItemClickListener((bottomSheet, itemView, position, tag) -> {
                if (position == 0) {
                    // The current flag goes to the server as the state to toggle from. On error
                    // the sheet stays open and only a toast appears.
                    Api.getInstance().heartbeat(this, mUserInfo.getUser_id(), mUserInfo.getIs_heartbeat(), new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            // Flips the local flag instead of reloading. heartbeatView then swaps
                            // the bottom button between like and call.
                            mUserInfo.setIs_heartbeat(!mUserInfo.getIs_heartbeat());
                            heartbeatView();
                            bottomSheet.dismiss();
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                } else if (position == 1) {
                    bottomSheet.dismiss();
                    // The report screen gets the target's user_id as its "user_id" extra.
                    ActivityUtils.startActivity(ReportActivity.class, "user_id", mUserInfo.getUser_id());
                } else if (position == 2) {
                    // Same pattern as the heartbeat toggle. On success, blackView swaps the bottom
                    // action bar for the remove-from-blacklist button.
                    Api.getInstance().Black(this, mUserInfo.getUser_id(), mUserInfo.getIs_pull_black(), new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            mUserInfo.setIs_pull_black(!mUserInfo.getIs_pull_black());
                            blackView();
                            bottomSheet.dismiss();
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                }
            }).build().show();
        });
        // The custom scroll view receives the title bar, the banner and this activity.
        mUserInfoScrollview.setTitleBar(mTitleBar);
        mUserInfoScrollview.setMoveView(mBanner);
        mUserInfoScrollview.setActivity(this);
        // Rounds the grade badges to a 5dp radius with no shadow elevation and zero shadow alpha.
        wealthGradeBox.setRadiusAndShadow(DensityUtils.dp2px(this, 5f), 0, 0f);
        charmGradeBox.setRadiusAndShadow(DensityUtils.dp2px(this, 5f), 0, 0f);
        // The recent-posts and verification rows both scroll horizontally.
        mLastDynamic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mLastDynamicAdapter = new LastDynamicAdapter();
        mLastDynamic.setAdapter(mLastDynamicAdapter);

        mAuthentication.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mUserAuthAdapter = new UserAuthAdapter();
        mAuthentication.setAdapter(mUserAuthAdapter);

        mBasicMaterialFlowTagAdapter = new FlowTagAdapter(this);
        mBasicMaterialFlowTag.setAdapter(mBasicMaterialFlowTagAdapter);
        // FLOW_TAG_CHECKED_NONE makes the tags display-only, not selectable.
        mBasicMaterialFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);

        mMyTagFlowTagAdapter = new FlowTagAdapter(this);
        mMyTagFlowTag.setAdapter(mMyTagFlowTagAdapter);
        mMyTagFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);

        // Gift wall is a 4-column grid.
        WidgetUtils.initGridRecyclerView(mGiftWall, 4, 0);
        mGiftWallAdapter = new GiftWallAdapter();
        mGiftWall.setAdapter(mGiftWallAdapter);

        // Both requests use the intent copy's user_id. loadUserInfo's success re-renders
        // everything through initData.
        loadUserInfo();
        loadLastDynamic();
    }

    @Override
    protected void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        if (mUserInfo.getAvatar() != null) {
            // An exception from setting the avatar is caught and logged, so the rest of the page
            // still renders.
            try {
                mTitleBar.setTitleAvatar(mUserInfo.getAvatar());
            } catch (Exception e) {
                Log.e("ImBinder", String.valueOf(e.getMessage()));
            }
        }
        if (mUserInfo.getName() != null) {
            mTitleBar.setTitle(mUserInfo.getName());
            mName.setText(mUserInfo.getName());
        }
        // Distance appears as the subtitle only when privacy settings exist, distance is not
        // hidden, and the value is non-empty.
        if (mUserInfo.getPrivacy_set() != null && !mUserInfo.getPrivacy_set().getHide_distancea() && !mUserInfo.getDistancea().equals("")) {
            mTitleBar.setSubTitle(mUserInfo.getDistancea());
        }

        // The avatar goes first, then each album image in order. Example: avatar plus 3 album
        // photos gives 4 slides, with the avatar at position 0.
        List<BannerItem> list = new ArrayList<>();
        if (mUserInfo.getAvatar() != null) {
            BannerItem bannerItem1 = new BannerItem();
            bannerItem1.imgUrl = mUserInfo.getAvatar();
            bannerItem1.title = "头像";
            list.add(bannerItem1);
        }
        if (mUserInfo.getAlbum() != null) {
            for (String imgUrl : mUserInfo.getAlbum()) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.imgUrl = imgUrl;
                bannerItem.title = "相册";
                list.add(bannerItem);
            }
        }
        // The SVIP image replaces the VIP one, but only inside the VIP branch. A user with is_svip
        // but not is_vip gets the badge hidden.
        if (mUserInfo.getIs_vip() != null && mUserInfo.getIs_vip()) {
            mVip.setVisibility(View.VISIBLE);
            mVip.setImageResource(R.drawable.vip);
            if (mUserInfo.getIs_svip() != null && mUserInfo.getIs_svip()) {
                mVip.setImageResource(R.drawable.svip);
            }
        } else {
            mVip.setVisibility(View.GONE);
        }
        // On a tap, one preview entry is built per slide, using banner child i's on-screen rect.
        // The tapped position is passed so the viewer opens on that image.
        mBanner.setSource(list).setOnItemClickListener((itemView, item, position) -> {
            List<ImageViewInfo> imgs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Rect bounds = new Rect();
                mBanner.getChildAt(i).getGlobalVisibleRect(bounds);
                imgs.add(new ImageViewInfo(list.get(i).imgUrl, bounds));
            }
            Utils.previewImage(this, position, imgs);
        }).setIsOnePageLoop(false).startScroll();

        // The age/gender badge needs both values non-zero. Otherwise its visibility is left as the
        // layout sets it.
        if (mUserInfo.getAge() != 0 && mUserInfo.getGender() != 0) {
            mGender.setVisibility(View.VISIBLE);
            mGender.setAge(mUserInfo.getAge());
            mGender.setGender(mUserInfo.getGender());
        }
        // Builds e.g. "ID:42", then appends " · 距离:" and the distance when that is shown.
        StringBuilder idAndDistance = new StringBuilder();
        idAndDistance.append("ID:").append(mUserInfo.getUser_id());
        // With no privacy settings, both the grades and the gift wall are hidden.
        if (mUserInfo.getPrivacy_set() != null) {
            if (!mUserInfo.getPrivacy_set().getHide_grade()) {
                gradeBox.setVisibility(View.VISIBLE);
                wealthGradeText.setText("LV." + mUserInfo.getWealth_info().getGrade());
                charmGradeText.setText("LV." + mUserInfo.getCharm_info().getGrade());
            } else {
                gradeBox.setVisibility(View.GONE);
            }
            if (!mUserInfo.getPrivacy_set().getHide_distancea() && !mUserInfo.getDistancea().equals("")) {
                idAndDistance.append(" · 距离:").append(mUserInfo.getDistancea());
            }
            if (!mUserInfo.getPrivacy_set().getHide_gift()) {
                // loadGiftWall decides the box's visibility when its response arrives.
                loadGiftWall();
            } else {
                mGiftWallBox.setVisibility(View.GONE);
            }
        } else {
            gradeBox.setVisibility(View.GONE);
            mGiftWallBox.setVisibility(View.GONE);
        }
        mIdDistance.setText(idAndDistance);

        // These same methods run again after each toggle, so they set every state explicitly from
        // the flags.
        contactView();
        heartbeatView();
        chatBtnView();
        blackView();
        authenticationView();

        // The sign box is only ever made visible here. A sign emptied on reload leaves the box as
        // it was.
        if (mUserInfo.getSign() != null && !mUserInfo.getSign().equals("")) {
            mSignBox.setVisibility(View.VISIBLE);
            mSign.setText(mUserInfo.getSign());
        }

        // clearAndAddTags replaces the contents, so the second initData pass after loadUserInfo
        // does not duplicate tags.
        mBasicMaterialFlowTagAdapter.clearAndAddTags(getBasicMaterialFlowTagData());

        if (mUserInfo.getTag() != null && mUserInfo.getTag().size() > 0) {
            mMyTagFlowTagBox.setVisibility(View.VISIBLE);
            mMyTagFlowTagAdapter.clearAndAddTags(mUserInfo.getTag());
        }
    }

    /**
     * The contact button shows only when is_contact is true; onViewClicked checks the same flag
     * again.
     */
    protected void contactView() {
        if (mUserInfo.getIs_contact() != null && mUserInfo.getIs_contact()) {
            mSeeContactBtn.setVisibility(View.VISIBLE);
        } else {
            mSeeContactBtn.setVisibility(View.GONE);
        }
    }

    /**
     * When a like is already set, the icon becomes the audio/video call icon and a tap opens the
     * call menu in onViewClicked. In the else branch the second setText wins, so the label is
     * "心动".
     */
    protected void heartbeatView() {
        if (mUserInfo.getIs_heartbeat() != null && mUserInfo.getIs_heartbeat()) {
            mHeartbeatIcon.setText(R.string.audio_video_icon);
            mHeartbeatText.setText("通话");
        } else {
            mHeartbeatIcon.setText(R.string.heartbeat_icon);
            mHeartbeatText.setText("通话");
            mHeartbeatText.setText("心动");
        }
    }

    /**
     * is_chat chooses between the private-message and say-hello look. onViewClicked uses the same
     * flag to decide whether greeting is needed first.
     */
    protected void chatBtnView() {
        if (mUserInfo.getIs_chat() != null && mUserInfo.getIs_chat()) {
            mChatBtn.setText("私信");
            mChatBtn.setIcon(R.string.chat_icon);
        } else {
            mChatBtn.setText("打招呼");
            mChatBtn.setIcon(R.string.say_hello_icon);
        }
    }

    /**
     * Builds exactly two entries, real-person then real-name, with a null flag read as false. The
     * sort moves verified ones first. Example: real-person false, real-name true gives [real-name,
     * real-person]. Collections.sort is stable, so equal entries keep real-person first.
     */
    protected void authenticationView() {
        List<UserAuth> list = new ArrayList<>();
        UserAuth realPersonAuth = new UserAuth();
        realPersonAuth.setType(UserAuth.REAL_PERSON);
        realPersonAuth.setIs_authentication(mUserInfo.getIs_real_person_auth() != null ? mUserInfo.getIs_real_person_auth() : false);
        list.add(realPersonAuth);
        UserAuth realNameAuth = new UserAuth();
        realNameAuth.setType(UserAuth.REAL_NAME);
        realNameAuth.setIs_authentication(mUserInfo.getIs_real_name_auth() != null ? mUserInfo.getIs_real_name_auth() : false);
        list.add(realNameAuth);
        Collections.sort(list, new Comparator<UserAuth>() {
            @Override
            public int compare(UserAuth o1, UserAuth o2) {
                if (o1.getIs_authentication() && !o2.getIs_authentication()) {
                    return -1;
                } else if (!o1.getIs_authentication() && o2.getIs_authentication()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        mUserAuthAdapter.refresh(list);
    }

    /**
     * Blacklisted: the whole bottom action bar is hidden and only the remove button shows.
     * Otherwise the reverse.
     */
    protected void blackView() {
        if (mUserInfo.getIs_pull_black() != null && mUserInfo.getIs_pull_black()) {
            mBottomBox.setVisibility(View.GONE);
            mRemoveBlackBtn.setVisibility(View.VISIBLE);
        } else {
            mBottomBox.setVisibility(View.VISIBLE);
            mRemoveBlackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The first tag always comes first: gender 1 gives the male label, any other value the female
     * label, followed by age. Each numeric field is an index into the matching config list. A
     * negative or out-of-range index skips that tag; e.g. height 3 with a 10-entry height list
     * adds entry 3.
     */
    protected List<String> getBasicMaterialFlowTagData() {
        List<String> list = new ArrayList<>();
        list.add((mUserInfo.getGender() == 1 ? "男" : "女") + " " + mUserInfo.getAge() + "岁");
        // City is shown only when privacy settings exist, the city is not hidden, and it is
        // non-empty.
        if (mUserInfo.getPrivacy_set() != null && !mUserInfo.getPrivacy_set().getHide_city() && !mUserInfo.getCity().equals("")) {
            list.add("所在地：" + mUserInfo.getCity());
        }
        if (mUserInfo.getHeight() >= 0 && mUserInfo.getHeight() < mGlobalConfig.getConfig().getHeight().size()) {
            list.add("身高：" + mGlobalConfig.getConfig().getHeight().get(mUserInfo.getHeight()));
        }
        if (mUserInfo.getFigure() >= 0 && mUserInfo.getFigure() < mGlobalConfig.getConfig().getFigure().size()) {
            list.add("身材：" + mGlobalConfig.getConfig().getFigure().get(mUserInfo.getFigure()));
        }
        if (mUserInfo.getEmotion_status() >= 0 && mUserInfo.getEmotion_status() < mGlobalConfig.getConfig().getEmotion_status().size()) {
            list.add("情感状态：" + mGlobalConfig.getConfig().getEmotion_status().get(mUserInfo.getEmotion_status()));
        }
        if (mUserInfo.getEducation() >= 0 && mUserInfo.getEducation() < mGlobalConfig.getConfig().getEducation().size()) {
            list.add("学历：" + mGlobalConfig.getConfig().getEducation().get(mUserInfo.getEducation()));
        }
        if (mUserInfo.getIncome() >= 0 && mUserInfo.getIncome() < mGlobalConfig.getConfig().getIncome().size()) {
            list.add("年收入：" + mGlobalConfig.getConfig().getIncome().get(mUserInfo.getIncome()));
        }
        return list;
    }

    /**
     * Replaces mUserInfo entirely with the parsed server copy, then re-runs initData so every
     * section and flag reflects server state.
     */
    protected void loadUserInfo() {
        Api.getInstance().getUserInfo(this, mUserInfo.getUser_id(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                mUserInfo = JSONObject.parseObject(response.data, User.class);
                initData();
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * Requests page 1 with 10 items of this user's posts. Only the first image of each post is
     * handed to the adapter.
     */
    protected void loadLastDynamic() {
        Map<String, Object> requestData = new TreeMap<>();
        requestData.put("page", 1);
        requestData.put("type", "user");
        requestData.put("user_id", mUserInfo.getUser_id());
        requestData.put("pagesize", 10);
        new HttpUtils().post(this, "dynamic/getDynamicList", requestData, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<DynamicInfo> list = JSONObject.parseArray(paginate.getData(), DynamicInfo.class);
                List<String> images = new ArrayList<>();
                for (DynamicInfo dynamicInfo : list) {
                    images.add(dynamicInfo.getImages().get(0));
                }
                mLastDynamicAdapter.refresh(images);
                // The title shows paginate's total, which can exceed the 10 thumbnails shown. The
                // box is only ever made visible here.
                if (list.size() > 0) {
                    mLastDynamicBox.setVisibility(View.VISIBLE);
                    mLastDynamicTitle.setText("最新动态（" + paginate.getTotal() + "）");
                }
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * Called only when privacy settings allow gifts. An empty list hides the box; otherwise the
     * grid is filled.
     */
    protected void loadGiftWall() {
        Map<String, Object> requestData = new TreeMap<>();
        requestData.put("user_id", mUserInfo.getUser_id());
        new HttpUtils().post(this, "user/getUserGiftWall", requestData, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                List<GiftWall> list = JSONObject.parseArray(response.data, GiftWall.class);
                if (list.size() > 0) {
                    mGiftWallBox.setVisibility(View.VISIBLE);
                    mGiftWallAdapter.refresh(list);
                } else {
                    mGiftWallBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * One handler serves six buttons. requestData is created fresh on each click and only the
     * branches that send a request fill it.
     */
    @OnClick({R.id.giftBtn, R.id.heartbeatBtn, R.id.removeBlackBtn, R.id.chatBtn, R.id.lastDynamicBox, R.id.seeContactBtn})
    public void onViewClicked(View view) {
        Map<String, Object> requestData = new TreeMap<>();
        switch (view.getId()) {
            case R.id.giftBtn:
                Dialog.createGiftMallDialog(this, mUserInfo.getUser_id());
                break;
            case R.id.heartbeatBtn:
                // Without a like, the button sends one and updates the icon. Once liked, it opens
                // a menu to pick a video or audio call, labelled with the prices from config.
                if (!mUserInfo.getIs_heartbeat()) {
                    Api.getInstance().heartbeat(this, mUserInfo.getUser_id(), mUserInfo.getIs_heartbeat(), new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            mUserInfo.setIs_heartbeat(!mUserInfo.getIs_heartbeat());
                            heartbeatView();
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                } else {
                    new BottomSheet.BottomListSheetBuilder(this).addItem("视频嗨聊(" + GlobalConfig.getInstance().getConfig().getVideo_price() + ")").addItem("语音畅聊(" + GlobalConfig.getInstance().getConfig().getAudio_price() + ")").setIsCenter(true).setOnSheetItemClickListener((bottomSheet, itemView, position, tag) -> {
                        // Any position other than 0 or 1 returns after dismissing, without a
                        // request.
                        bottomSheet.dismiss();
                        switch (position) {
                            case 0:
                                // The lambda's tag parameter is reused to hold the call type sent
                                // to the server and switched on below.
                                tag = "video_call";
                                break;
                            case 1:
                                tag = "audio_call";
                                break;
                            default:
                                return;
                        }
                        // Copied into an effectively final local so the inner callback can read
                        // it.
                        String callType = tag;
                        requestData.put("type", callType);
                        requestData.put("user_id", mUserInfo.getUser_id());
                        // The server replies with a room_id in data, which both call screens
                        // receive.
                        new HttpUtils().post(this, "chat/call", requestData, new HttpUtils.Callback() {
                            @Override
                            public void onSuccess(Response response) {
                                // Caller: the logged-in user
                                UserModel selfModel = new UserModel();
                                // The caller comes from the logged-in user singleton and carries
                                // that user's signature; the peer model has none.
                                selfModel.userId = Integer.toString(com.selleto.my.User.getInstance().getUserInfo().getUser_id());
                                selfModel.userAvatar = com.selleto.my.User.getInstance().getUserInfo().getAvatar();
                                selfModel.userName = com.selleto.my.User.getInstance().getUserInfo().getName();
                                selfModel.userSig = com.selleto.my.User.getInstance().getUserInfo().getUser_sig();
                                selfModel.userType = UserModel.UserType.CALLING;

                                // Callee: the user shown on this page
                                UserModel peerModel = new UserModel();
                                peerModel.userId = Integer.toString(mUserInfo.getUser_id());
                                peerModel.userAvatar = mUserInfo.getAvatar();
                                peerModel.userName = mUserInfo.getName();
                                peerModel.userType = UserModel.UserType.CALLING;

                                switch (callType) {
                                    case "video_call":
                                        TRTCVideoCallActivity.startCallSomeone(UserInfoActivity.this, selfModel, peerModel, JSONObject.parseObject(response.data).getInteger("room_id"));
                                        break;
                                    case "audio_call":
                                        TRTCAudioCallActivity.startCallSomeone(UserInfoActivity.this, selfModel, peerModel, JSONObject.parseObject(response.data).getInteger("room_id"));
                                        break;
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                XToastUtils.toast(msg);
                            }
                        });
                    }).build().show();
                }
                break;
            case R.id.removeBlackBtn:
                // Sends true as the current blacklisted state, the same argument the menu toggle
                // passes, and clears the local flag on success.
                Api.getInstance().Black(this, mUserInfo.getUser_id(), true, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        XToastUtils.toast(response.msg);
                        mUserInfo.setIs_pull_black(false);
                        blackView();
                    }

                    @Override
                    public void onError(String msg) {
                        XToastUtils.toast(msg);
                    }
                });
                break;
            case R.id.chatBtn:
                // If chat is already open, go straight to it. Otherwise say hello first, set
                // is_chat, refresh the button, then open the chat.
                if (mUserInfo.getIs_chat()) {
                    Api.getInstance().toChat(mUserInfo);
                } else {
                    requestData.put("user_id", mUserInfo.getUser_id());
                    new HttpUtils().post(this, "chat/sayHello", requestData, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            mUserInfo.setIs_chat(true);
                            chatBtnView();
                            Api.getInstance().toChat(mUserInfo);
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtils.toast(msg);
                        }
                    });
                }
                break;
            case R.id.lastDynamicBox:
                // The posts screen receives name and user_id as extras from this map.
                requestData.put("name", mUserInfo.getName());
                requestData.put("user_id", mUserInfo.getUser_id());
                ActivityUtils.startActivity(UserDynamicActivity.class, requestData);
                break;
            case R.id.seeContactBtn:
                // Rechecks is_contact, though contactView only shows this button when it is true.
                if (mUserInfo.getIs_contact()) {
                    Dialog.createSeeUserContactDialog(this, mUserInfo.getUser_id());
                }
                break;
            default:
                break;
        }
    }
}
