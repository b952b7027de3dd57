/*
 * Drives the profile tab: a header with the user's avatar and name, badged shortcuts for visitor
 * and heartbeat counts, a grouped list of entries, and buttons that open other screens. Badge
 * counts are fetched from the server on each resume and each time the hidden fragment is shown
 * again. The header is redrawn from the User singleton whenever it reports a change. initViews
 * must run before any count arrives, because the callbacks write into badges created there.
 * initData must run before initListeners, which registers on the user that initData stores. All
 * button clicks go through one switch on the view id.
 */
package com.selleto.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.activity.AuthenticationCenterActivity;
import com.selleto.activity.HeartbeatActivity;
import com.selleto.activity.MemberActivity;
import com.selleto.activity.MyGradeActivity;
import com.selleto.activity.ProfitActivity;
import com.selleto.activity.RechargeActivity;
import com.selleto.activity.SetActivity;
import com.selleto.activity.SetContactActivity;
import com.selleto.activity.VisitorActivity;
import com.selleto.entity.Basic.Response;
import com.selleto.my.GlobalConfig;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "我的")
public class MyFragment extends BaseFragment implements User.SetUserListener {

    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.toVisitor)
    LinearLayout mToVisitor;
    @BindView(R.id.toHeartbeat)
    LinearLayout mToHeartbeat;
    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;

    User mMyUser;
    XUICommonListItemView mCertificationView;
    XUICommonListItemView mRankingListView;
    XUICommonListItemView mPrivacyView;
    XUICommonListItemView mSetView;
    XUICommonListItemView mMyGradeView;
    /**
     * Created in initViews. The count callbacks either set a number on it or hide it.
     */
    Badge visitorBadge;
    Badge heartbeatBadge;
    GlobalConfig mGlobalConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * A fragment shown or hidden with a transaction gets no onResume, so the counts are reloaded
     * here when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadVisitorCount();
            loadHeartbeatCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVisitorCount();
        loadHeartbeatCount();
    }

    /**
     * Posts with no parameters and expects the reply data to be a plain integer string;
     * Integer.parseInt throws on anything else. A count above 0 sets the badge number, while 0 or
     * less hides it. Errors are ignored, so the badge keeps its last state.
     */
    protected void loadVisitorCount() {

        Map<String, Object> params = new TreeMap<>();
        new HttpUtils().post(getContext(), "user/getBeVisitorCount", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                int count = Integer.parseInt(response.data);
                if (count > 0) {
                    visitorBadge.setBadgeNumber(count);
                } else {
                    visitorBadge.hide(true);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Same flow as loadVisitorCount, but for the heartbeat endpoint and badge.
     */
    protected void loadHeartbeatCount() {

        Map<String, Object> params = new TreeMap<>();
        new HttpUtils().post(getContext(), "user/getBeHeartbeatCount", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                int count = Integer.parseInt(response.data);
                if (count > 0) {
                    heartbeatBadge.setBadgeNumber(count);
                } else {
                    heartbeatBadge.hide(true);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected void initViews() {
        // Binds the badge to the visitor row. Later count callbacks number it or hide it.
        visitorBadge = new BadgeView(getContext()).bindTarget(mToVisitor)
                .setShowShadow(false).setBadgePadding(0f, true).setGravityOffset(20, 10, true);

        heartbeatBadge = new BadgeView(getContext()).bindTarget(mToHeartbeat)
                .setShowShadow(false).setBadgePadding(0f, true).setGravityOffset(20, 10, true);

        mCertificationView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.auth), "认证中心", null, 1, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mMyGradeView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.grade), "我的等级", null, 1, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mRankingListView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.grade), "排行榜", null, 1, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mPrivacyView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.contact), "离线联系方式", null, 1, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        mSetView = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.set), "设置", null, 1, XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Icon width is 22 dp in pixels, so 66 px at density 3.0.
        int size = DensityUtils.dp2px(getContext(), 22);

        // Adds one section holding the five entries, each icon sized to the computed width. Each
        // entry's lambda opens its own screen.
        XUIGroupListView.newSection(getContext())
                .setUseTitleViewForSectionSpace(false)
                .setLeftIconSize(size, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addItemView(mCertificationView, view -> {
                    ActivityUtils.startActivity(AuthenticationCenterActivity.class);
                })
                .addItemView(mMyGradeView, view -> {
                    // Passes the string "wealth_info" as the "current" extra, where the member
                    // buttons pass integers under the same key.
                    ActivityUtils.startActivity(MyGradeActivity.class, "current", "wealth_info");
                })
                .addItemView(mRankingListView, view -> openPage(RankingListFragment.class))
                .addItemView(mPrivacyView, view -> {
                    ActivityUtils.startActivity(SetContactActivity.class);
                })
                .addItemView(mSetView, view -> {
                    ActivityUtils.startActivity(SetActivity.class);
                })
                .addTo(mGroupListView);
    }

    @Override
    public void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        mMyUser = User.getInstance();

        Glide.with(mAvatar)
                .load(mMyUser.getUserInfo().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into(mAvatar);

        mName.setText(mMyUser.getUserInfo().getName());
    }

    @Override
    public void initListeners() {
        // Needs mMyUser from initData. The listener is removed again in onDestroyView.
        mMyUser.addSetUserListener(this);
    }

    @Override
    public void onSetUser() {
        initData();
    }

    @OnClick({R.id.toUserInfo, R.id.toMember, R.id.toMember0, R.id.toMember1, R.id.toMember2, R.id.toProfit, R.id.toRecharge, R.id.toVisitor, R.id.toHeartbeat})
    public void onViewClicked(View view) {
        // toMember opens MemberActivity with no extra, while toMember0 to toMember2 pass "current"
        // as 0, 1 or 2.
        switch (view.getId()) {
            case R.id.toUserInfo:
                Api.getInstance().toUserInfo(mMyUser.getUserInfo());
                break;
            case R.id.toMember:
                ActivityUtils.startActivity(MemberActivity.class);
                break;
            case R.id.toMember0:
                ActivityUtils.startActivity(MemberActivity.class, "current", 0);
                break;
            case R.id.toMember1:
                ActivityUtils.startActivity(MemberActivity.class, "current", 1);
                break;
            case R.id.toMember2:
                ActivityUtils.startActivity(MemberActivity.class, "current", 2);
                break;
            case R.id.toProfit:
                ActivityUtils.startActivity(ProfitActivity.class);
                break;
            case R.id.toRecharge:
                ActivityUtils.startActivity(RechargeActivity.class);
                break;
            case R.id.toVisitor:
                // Hides the badge at once on entry. The next resume or show refetches the count
                // and may show it again.
                visitorBadge.hide(true);
                ActivityUtils.startActivity(VisitorActivity.class);
                break;
            case R.id.toHeartbeat:
                heartbeatBadge.hide(true);
                ActivityUtils.startActivity(HeartbeatActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so user changes stop reaching this fragment.
        mMyUser.removeSetUserListener(this);
        super.onDestroyView();
    }
}
