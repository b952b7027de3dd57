/*
 * Shows a membership screen with three swipeable pages linked to a tab indicator. Each page is a
 * MemberFragment that receives its kind as a type argument of 1, 2 or 3, and the intent extra
 * current picks the starting page.
 */
package com.selleto.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selleto.R;
import com.selleto.fragment.MemberFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

@Page(name = "会员中心")
public class MemberActivity extends BaseActivity {
    @BindView(R.id.indicator)
    EasyIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    MemberFragment mVipFragment;
    MemberFragment mOfflineFragment;
    MemberFragment mSvipFragment;

    int current = 0;

    @Override
    protected void initViews() {
        // Defaults to the first page, 0, when the extra is absent.
        current = getIntent().getIntExtra("current", 0);
        FragmentAdapter adapter = new FragmentAdapter<>(getSupportFragmentManager());
        Bundle vipArgs = new Bundle();
        vipArgs.putInt("type", 1);
        mVipFragment = new MemberFragment();
        mVipFragment.setArguments(vipArgs);
        adapter.addFragment(mVipFragment, "VIP会员");
        Bundle offlineArgs = new Bundle();
        offlineArgs.putInt("type", 2);
        mOfflineFragment = new MemberFragment();
        mOfflineFragment.setArguments(offlineArgs);
        adapter.addFragment(mOfflineFragment, "离线特权");
        Bundle svipArgs = new Bundle();
        svipArgs.putInt("type", 3);
        mSvipFragment = new MemberFragment();
        mSvipFragment.setArguments(svipArgs);
        adapter.addFragment(mSvipFragment, "SVIP会员");

        // These titles must stay in the same order as the fragments were added to the adapter.
        mIndicator.setTabTitles(new String[]{"VIP会员", "离线特权", "SVIP会员"});
        // A limit of 2 keeps all three pages alive, because from page 0, pages 1 and 2 both lie
        // within two steps.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator.setViewPager(mViewPager, adapter);
        // With current set to 2, the screen opens on the SVIP page.
        mViewPager.setCurrentItem(current);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }
}
