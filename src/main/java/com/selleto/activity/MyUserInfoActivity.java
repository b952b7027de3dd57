/*
 * Shows the signed-in user's own profile page: an avatar and album carousel, a VIP badge, gender
 * and age, ID, latest posts, gift wall, verification list, signature and two tag groups. initViews
 * sets up the layout managers and adapters once, and initData relies on them when it fills every
 * view from the shared User and GlobalConfig singletons and starts the posts and gift-wall
 * requests. onResume fetches the verification list and grade levels every time the screen returns
 * to the foreground. The activity registers as a User listener so that each user update re-runs
 * initData, and onDestroy removes that registration. Taps on the section boxes open the matching
 * detail or edit screens.
 */
package com.selleto.activity;

import android.graphics.Rect;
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
import com.selleto.entity.Basic.UserAuth;
import com.selleto.entity.Basic.UserExperience;
import com.selleto.entity.DynamicInfo;
import com.selleto.entity.GiftWall;
import com.selleto.my.GlobalConfig;
import com.selleto.my.User;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.Gender;
import com.selleto.view.ImageViewInfo;
import com.selleto.view.UserInfoScrollview;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements User.SetUserListener so that the shared User object can call onSetUser whenever its
 * data is replaced.
 */
public class MyUserInfoActivity extends BaseActivity implements User.SetUserListener {

    @BindView(R.id.banner)
    SimpleImageBanner mBanner;//头像相册
    @BindView(R.id.userInfoScrollview)
    UserInfoScrollview mUserInfoScrollview;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.vip)
    ImageView mVip;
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
    @BindView(R.id.gender)
    Gender mGender;
    @BindView(R.id.id_distance)
    TextView mIdDistance;//id和距离
    @BindView(R.id.lastDynamicTitle)
    TextView mLastDynamicTitle;
    @BindView(R.id.lastDynamic)
    RecyclerView mLastDynamic;
    @BindView(R.id.giftWallBox)
    View mGiftWallBox;
    @BindView(R.id.giftWall)
    RecyclerView mGiftWall;
    @BindView(R.id.authentication)
    RecyclerView mAuthentication;
    @BindView(R.id.sign)
    TextView mSign;
    @BindView(R.id.basicMaterialFlowTag)
    FlowTagLayout mBasicMaterialFlowTag;
    @BindView(R.id.myTagFlowTag)
    FlowTagLayout mMyTagFlowTag;
    /**
     * Adapters are created in initViews and then only refreshed by initData and the request
     * callbacks; they are never recreated.
     */
    FlowTagAdapter mBasicMaterialFlowTagAdapter;
    FlowTagAdapter mMyTagFlowTagAdapter;
    LastDynamicAdapter mLastDynamicAdapter;
    UserAuthAdapter mUserAuthAdapter;
    GiftWallAdapter mGiftWallAdapter;
    /**
     * Set in initData and read afterwards by initListeners and onDestroy, so initData must have
     * run before either of them.
     */
    User mMyUser;
    /**
     * Holds the option lists (height, figure, emotion status, education, income) that
     * getBasicMaterialFlowTagData indexes with the user's stored numbers.
     */
    GlobalConfig mGlobalConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_user_info;
    }

    /**
     * The verification and grade requests run here rather than in initData, so they are issued
     * again on every resume and not only when the user data changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyAuth();
        getMyGrade();
    }

    @Override
    protected void initViews() {
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        mTitleBar.setImmersive();
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setRightBtn("编辑资料");
        // The title's centre starts at alpha 0; the title bar, banner and activity are then handed
        // to mUserInfoScrollview, and that view's own code decides how they react to scrolling.
        mTitleBar.setCenterAlpha(0);
        mTitleBar.setRightClickListener((v) -> {
            ActivityUtils.startActivity(UserEditActivity.class);
        });
        mUserInfoScrollview.setTitleBar(mTitleBar);
        mUserInfoScrollview.setMoveView(mBanner);
        mUserInfoScrollview.setActivity(this);
        // Sets a 5dp corner radius with zero elevation and zero shadow alpha, which gives rounded
        // corners with no shadow.
        wealthGradeBox.setRadiusAndShadow(DensityUtils.dp2px(this, 5), 0, 0F);
        charmGradeBox.setRadiusAndShadow(DensityUtils.dp2px(this, 5), 0, 0F);
        //最新动态
        mLastDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLastDynamicAdapter = new LastDynamicAdapter();
        mLastDynamic.setAdapter(mLastDynamicAdapter);
        // Verification items scroll horizontally, in the same way as the latest posts row above.
        mAuthentication.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mUserAuthAdapter = new UserAuthAdapter();
        mAuthentication.setAdapter(mUserAuthAdapter);
        mBasicMaterialFlowTagAdapter = new FlowTagAdapter(this);
        mBasicMaterialFlowTag.setAdapter(mBasicMaterialFlowTagAdapter);
        // With CHECKED_NONE the tags are display-only and tapping them selects nothing; taps on
        // the surrounding boxes are handled in onViewClicked.
        mBasicMaterialFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        mMyTagFlowTagAdapter = new FlowTagAdapter(this);
        mMyTagFlowTag.setAdapter(mMyTagFlowTagAdapter);
        mMyTagFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        // The gift wall is a grid of four columns with no spacing.
        WidgetUtils.initGridRecyclerView(mGiftWall, 4, 0);
        mGiftWallAdapter = new GiftWallAdapter();
        mGiftWall.setAdapter(mGiftWallAdapter);
    }

    @Override
    protected void initData() {
        // Both singletons are read again on each call, so a rerun from onSetUser rebuilds every
        // view from the user data current at that moment.
        this.mMyUser = User.getInstance();
        this.mGlobalConfig = GlobalConfig.getInstance();
        mTitleBar.setTitleAvatar(this.mMyUser.getUserInfo().getAvatar());
        mTitleBar.setTitle(this.mMyUser.getUserInfo().getName());
        // The avatar always goes first and the album entries follow in order, so with two album
        // photos the banner has three items, and position 2 is the second album photo.
        List<BannerItem> bannerItems = new ArrayList<>();
        BannerItem bannerItem = new BannerItem();
        bannerItem.imgUrl = this.mMyUser.getUserInfo().getAvatar();
        bannerItem.title = "头像";
        bannerItems.add(bannerItem);
        for (String el : this.mMyUser.getUserInfo().getAlbum()) {
            BannerItem albumItem = new BannerItem();
            albumItem.imgUrl = el;
            albumItem.title = "相册";
            bannerItems.add(albumItem);
        }
        // On a tap, the on-screen rectangle of each banner child is paired with its URL, and the
        // preview opens at the tapped position.
        mBanner.setSource(bannerItems).setOnItemClickListener((view, item, position) -> {
            List<ImageViewInfo> imageViewInfoList = new ArrayList<>();
            for (int i = 0; i < bannerItems.size(); i++) {
                Rect bounds = new Rect();
                mBanner.getChildAt(i).getGlobalVisibleRect(bounds);
                imageViewInfoList.add(new ImageViewInfo(bannerItems.get(i).imgUrl, bounds));
            }
            Utils.previewImage(this, position, imageViewInfoList);
        }).setIsOnePageLoop(false).startScroll();
        mName.setText(this.mMyUser.getUserInfo().getName());
        // The SVIP image only replaces the VIP image inside the VIP branch, so a user whose VIP
        // flag is false shows no badge whatever their SVIP flag says.
        if (this.mMyUser.getUserInfo().getIs_vip()) {
            mVip.setVisibility(View.VISIBLE);
            mVip.setImageResource(R.drawable.vip);
            if (this.mMyUser.getUserInfo().getIs_svip()) {
                mVip.setImageResource(R.drawable.svip);
            }
        } else {
            mVip.setVisibility(View.GONE);
        }
        mGender.setAge(this.mMyUser.getUserInfo().getAge());
        mGender.setGender(this.mMyUser.getUserInfo().getGender());
        mIdDistance.setText("ID:" + this.mMyUser.getUserInfo().getUser_id());
        // Both calls only start requests; the posts row and gift wall are filled asynchronously
        // after initData has returned.
        loadLastDynamic();
        loadGiftWall();
        // An empty signature is replaced by a prompt text; the user's own text is shown otherwise.
        mSign.setText(this.mMyUser.getUserInfo().getSign().equals("") ? "添加个性签名，交友成功率提高2倍" : this.mMyUser.getUserInfo().getSign());
        // clearAndAddTags replaces the tags instead of appending them, so a repeated initData does
        // not duplicate them.
        mBasicMaterialFlowTagAdapter.clearAndAddTags(getBasicMaterialFlowTagData());
        mMyTagFlowTagAdapter.setData(this.mMyUser.getUserInfo().getTag());
        mMyTagFlowTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        this.mMyUser.addSetUserListener(this);
    }

    /**
     * Builds the basic-profile tags. The first tag is always gender plus age, where gender 1 gives
     * the first label and any other value gives the second. Every other entry is optional: the
     * city is added only when it is non-empty, and each numeric field is used as an index into its
     * GlobalConfig list only when it lies in the range 0 to size minus 1. With a height of 3 and a
     * list of 10 entries, entry 3 is shown; a height of -1 or 10 adds no tag.
     */
    protected List<String> getBasicMaterialFlowTagData() {
        List<String> materialTags = new ArrayList<>();
        materialTags.add((this.mMyUser.getUserInfo().getGender() == 1 ? "男" : "女") + " " + this.mMyUser.getUserInfo().getAge() + "岁");
        if (!this.mMyUser.getUserInfo().getCity().equals("")) {
            materialTags.add("所在地：" + this.mMyUser.getUserInfo().getCity());
        }
        if (this.mMyUser.getUserInfo().getHeight() >= 0 && this.mMyUser.getUserInfo().getHeight() < this.mGlobalConfig.getConfig().getHeight().size()) {
            materialTags.add("身高：" + this.mGlobalConfig.getConfig().getHeight().get(this.mMyUser.getUserInfo().getHeight()));
        }
        if (this.mMyUser.getUserInfo().getFigure() >= 0 && this.mMyUser.getUserInfo().getFigure() < this.mGlobalConfig.getConfig().getFigure().size()) {
            materialTags.add("身材：" + this.mGlobalConfig.getConfig().getFigure().get(this.mMyUser.getUserInfo().getFigure()));
        }
        if (this.mMyUser.getUserInfo().getEmotion_status() >= 0 && this.mMyUser.getUserInfo().getEmotion_status() < this.mGlobalConfig.getConfig().getEmotion_status().size()) {
            materialTags.add("情感状态：" + this.mGlobalConfig.getConfig().getEmotion_status().get(this.mMyUser.getUserInfo().getEmotion_status()));
        }
        if (this.mMyUser.getUserInfo().getEducation() >= 0 && this.mMyUser.getUserInfo().getEducation() < this.mGlobalConfig.getConfig().getEducation().size()) {
            materialTags.add("学历：" + this.mGlobalConfig.getConfig().getEducation().get(this.mMyUser.getUserInfo().getEducation()));
        }
        if (this.mMyUser.getUserInfo().getIncome() >= 0 && this.mMyUser.getUserInfo().getIncome() < this.mGlobalConfig.getConfig().getIncome().size()) {
            materialTags.add("年收入：" + this.mGlobalConfig.getConfig().getIncome().get(this.mMyUser.getUserInfo().getIncome()));
        }
        return materialTags;
    }

    /**
     * Posts with empty parameters and shows the returned verification items.
     */
    protected void getMyAuth() {
        new HttpUtils().post(MyUserInfoActivity.this, "user/getMyAuth", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                List<UserAuth> userAuth = JSONObject.parseArray(res.data, UserAuth.class);
                // Puts verified items before unverified ones. Collections.sort is stable, so items
                // with the same state keep the order the server sent.
                Collections.sort(userAuth, new Comparator<UserAuth>() {
                    @Override
                    public int compare(UserAuth first, UserAuth second) {
                        if (first.getIs_authentication() && !second.getIs_authentication()) {
                            return -1;
                        } else if (!first.getIs_authentication() && second.getIs_authentication()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                mUserAuthAdapter.refresh(userAuth);
            }

            @Override
            public void onError(String error) {
                XToastUtils.toast(error);
            }
        });
    }

    /**
     * The response data is an object whose wealth_info and charm_info members each hold a
     * UserExperience; the raw data is parsed once for each of them.
     */
    protected void getMyGrade() {
        new HttpUtils().post(MyUserInfoActivity.this, "user/getMyGrade", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                UserExperience wealthGrade = JSONObject.parseObject(JSONObject.parseObject(res.data).getString("wealth_info"), UserExperience.class);
                UserExperience charmGrade = JSONObject.parseObject(JSONObject.parseObject(res.data).getString("charm_info"), UserExperience.class);
                // Only the grade number is shown, prefixed with LV.; a grade of 7 is displayed as
                // LV.7.
                wealthGradeText.setText("LV." + wealthGrade.getGrade());
                charmGradeText.setText("LV." + charmGrade.getGrade());
            }

            @Override
            public void onError(String error) {
                XToastUtils.toast(error);
            }
        });
    }

    /**
     * Before the request, the adapter gets a list holding one empty string, so the row has content
     * while it loads.
     */
    protected void loadLastDynamic() {
        mLastDynamicAdapter.refresh(new ArrayList<String>() {
            {
                add("");
            }
        });
        // Asks for page 1 with up to 10 of this user's own posts.
        Map<String, Object> params = new TreeMap<>();
        params.put("page", 1);
        params.put("type", "user");
        params.put("user_id", this.mMyUser.getUserInfo().getUser_id());
        params.put("pagesize", 10);
        new HttpUtils().post(MyUserInfoActivity.this, "dynamic/getDynamicList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                Paginate dynamicPage = JSONObject.parseObject(res.data, Paginate.class);
                List<DynamicInfo> dynamicList = JSONObject.parseArray(dynamicPage.getData(), DynamicInfo.class);
                List<String> images = new ArrayList<String>();
                for (DynamicInfo el : dynamicList) {
                    // Takes only the first image of each post as its thumbnail.
                    images.add(el.getImages().get(0));
                }
                // The leading empty string is kept in the loaded list too, so three posts become
                // ["", img1, img2, img3].
                images.add(0, "");
                mLastDynamicAdapter.refresh(images);
                // The count in the title is the server's total, not the number of thumbnails; with
                // 25 posts the title shows 25 while at most 10 thumbnails appear.
                mLastDynamicTitle.setText("最新动态（" + dynamicPage.getTotal() + "）");
            }

            @Override
            public void onError(String error) {
                XToastUtils.toast(error);
            }
        });
    }

    protected void loadGiftWall() {
        Map<String, Object> params = new TreeMap<>();
        params.put("user_id", this.mMyUser.getUserInfo().getUser_id());
        new HttpUtils().post(MyUserInfoActivity.this, "user/getUserGiftWall", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                List<GiftWall> giftWall = JSONObject.parseArray(res.data, GiftWall.class);
                // An empty gift list hides the whole section and leaves the adapter untouched; a
                // non-empty list shows the section and replaces its contents.
                if (giftWall.size() > 0) {
                    mGiftWallBox.setVisibility(View.VISIBLE);
                    mGiftWallAdapter.refresh(giftWall);
                } else {
                    mGiftWallBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                XToastUtils.toast(error);
            }
        });
    }

    /**
     * One handler serves seven boxes. The params map is filled only for the posts and signature
     * cases; the grade cases pass the same keys that getMyGrade reads, to tell MyGradeActivity
     * which grade to open.
     */
    @OnClick({R.id.wealthGradeBox, R.id.charmGradeBox, R.id.lastDynamicBox, R.id.authenticationBox, R.id.basicMaterialBox, R.id.myTagFlowTagBox, R.id.signBox})
    public void onViewClicked(View view) {
        Map<String, Object> params = new TreeMap<>();
        switch (view.getId()) {
            case R.id.wealthGradeBox:
                ActivityUtils.startActivity(MyGradeActivity.class, "current", "wealth_info");
                break;
            case R.id.charmGradeBox:
                ActivityUtils.startActivity(MyGradeActivity.class, "current", "charm_info");
                break;
            case R.id.authenticationBox:
                ActivityUtils.startActivity(AuthenticationCenterActivity.class);
                break;
            case R.id.lastDynamicBox:
                params.put("name", "我的");
                params.put("user_id", this.mMyUser.getUserInfo().getUser_id());
                ActivityUtils.startActivity(UserDynamicActivity.class, params);
                break;
            case R.id.basicMaterialBox:
                ActivityUtils.startActivity(UserEditActivity.class);
                break;
            case R.id.signBox:
                params.put("type", "sign");
                // The current signature is passed in as the starting value for the text editor.
                params.put("value", this.mMyUser.getUserInfo().getSign());
                ActivityUtils.startActivity(UserEditTextActivity.class, params);
                break;
            case R.id.myTagFlowTagBox:
                ActivityUtils.startActivity(UserEditLabelActivity.class);
                break;
            default:
                break;
        }

    }


    /**
     * Runs initData again, which reloads every view and reissues the posts and gift-wall requests.
     * It registers no listener, so repeated updates do not stack registrations.
     */
    @Override
    public void onSetUser() {
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so the User singleton stops calling
        // onSetUser on a destroyed screen.
        this.mMyUser.removeSetUserListener(this);
        super.onDestroy();
    }
}
