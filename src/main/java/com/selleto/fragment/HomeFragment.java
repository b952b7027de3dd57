/*
 * Hosts a two-tab home screen, recommend and nearby, with each tab a HomeListFragment driven by
 * one shared UserScreen filter. initViews puts the filter and a list type into each child's
 * arguments, then attaches both children to the view pager through the indicator. Tapping the
 * screen control opens UserScreenActivity for a result. When it returns OK, the new filter is
 * pushed into both children and each child is told to refresh.
 */
package com.selleto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selleto.R;
import com.selleto.activity.UserScreenActivity;
import com.selleto.entity.Basic.UserScreen;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xutil.app.IntentUtils;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.indicator)
    EasyIndicator mIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    HomeListFragment HomeRecommendFragment;
    HomeListFragment HomeNearbyFragment;
    /**
     * Starts as an empty filter and is replaced by the activity's result after each accepted edit.
     */
    UserScreen mUserScreen = new UserScreen();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        FragmentAdapter<HomeListFragment> adapter = new FragmentAdapter<>(getChildFragmentManager());
        Bundle recommendArgs = new Bundle();
        HomeRecommendFragment = new HomeListFragment();
        recommendArgs.putSerializable("user_screen", mUserScreen);
        recommendArgs.putString("type", "recommend");
        HomeRecommendFragment.setArguments(recommendArgs);
        // The titles passed to setTabTitles must stay in the same order as the fragments added
        // here, since the pager shows pages in the order they were added.
        adapter.addFragment(HomeRecommendFragment, "推荐");

        Bundle nearbyArgs = new Bundle();
        HomeNearbyFragment = new HomeListFragment();
        nearbyArgs.putSerializable("user_screen", mUserScreen);
        nearbyArgs.putString("type", "nearby");
        HomeNearbyFragment.setArguments(nearbyArgs);
        adapter.addFragment(HomeNearbyFragment, "附近");

        mIndicator.setTabTitles(new String[]{"推荐", "附近"});
        mIndicator.setViewPager(mViewPager,adapter);
    }

    @OnClick({R.id.screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                Intent intent = new Intent(getActivity(), UserScreenActivity.class);
                IntentUtils.putExtra(intent, "user_screen", mUserScreen);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, UserScreenActivity.SUBMIT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a different request code leaves the current filter and lists
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == UserScreenActivity.SUBMIT) {
            mUserScreen = (UserScreen) data.getSerializableExtra("user_screen");
            // Both children get the same filter object. autoRefresh fires each child's refresh
            // listener, which reloads page 1 with the new filter. This needs both children's views
            // to be bound, because mRefreshLayout is used directly.
            HomeRecommendFragment.mUserScreen = mUserScreen;
            HomeRecommendFragment.mRefreshLayout.autoRefresh();
            HomeNearbyFragment.mUserScreen = mUserScreen;
            HomeNearbyFragment.mRefreshLayout.autoRefresh();
        }
    }
}
