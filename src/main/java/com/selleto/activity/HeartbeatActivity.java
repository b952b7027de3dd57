/*
 * Builds a two-tab pager in initViews. The two HeartbeatFragment instances differ only in their
 * "type" argument; both are added to a FragmentAdapter with their tab titles, and the adapter is
 * bound to the EasyIndicator.
 */
package com.selleto.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.selleto.R;
import com.selleto.fragment.HeartbeatFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * The two heartbeat lists in tabs, as VisitorActivity shows the visitor lists.
 */
@Page(name = "心动")
public class HeartbeatActivity extends BaseActivity {
    EasyIndicator mIndicator;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heartbeat;
    }

    @Override
    protected void initViews() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);
        // Tab order follows the addFragment order: "be_heartbeat" first, then "heartbeat".
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // HeartbeatFragment picks its list from the "type" argument.
        Bundle beHeartbeatArgs = new Bundle();
        beHeartbeatArgs.putString("type", "be_heartbeat");
        HeartbeatFragment beHeartbeatFragment = new HeartbeatFragment();
        // The arguments are set before the fragment is added, so the fragment can read its type
        // when it is created.
        beHeartbeatFragment.setArguments(beHeartbeatArgs);
        adapter.addFragment(beHeartbeatFragment, "谁对我心动");

        Bundle heartbeatArgs = new Bundle();
        heartbeatArgs.putString("type", "heartbeat");
        HeartbeatFragment heartbeatFragment = new HeartbeatFragment();
        heartbeatFragment.setArguments(heartbeatArgs);
        adapter.addFragment(heartbeatFragment, "我对谁心动");
        // These titles repeat the addFragment titles in the same order, so tab 0 is the
        // "be_heartbeat" page.
        mIndicator.setTabTitles(new String[]{"谁对我心动", "我对谁心动"});
        mIndicator.setViewPager(mViewPager, adapter);
    }
}
