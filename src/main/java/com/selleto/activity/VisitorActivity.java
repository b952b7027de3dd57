/*
 * Shows two visitor lists as swipeable tabs. Both pages are VisitorFragment instances that differ
 * only in the "type" string argument, "be_visited" or "visitor". The fragments are added to a
 * FragmentAdapter in tab order, and EasyIndicator links the titles to the ViewPager.
 */
package com.selleto.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selleto.R;
import com.selleto.fragment.VisitorFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

@Page(name = "访客")
public class VisitorActivity extends BaseActivity {

    VisitorFragment mBeVisitedFragment;
    VisitorFragment mVisitorFragment;
    @BindView(R.id.indicator)
    EasyIndicator mIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void initViews() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        Bundle beVisitedArgs = new Bundle();
        beVisitedArgs.putString("type", "be_visited");
        mBeVisitedFragment = new VisitorFragment();
        mBeVisitedFragment.setArguments(beVisitedArgs);
        adapter.addFragment(mBeVisitedFragment, "谁看过我");

        Bundle visitorArgs = new Bundle();
        visitorArgs.putString("type", "visitor");
        mVisitorFragment = new VisitorFragment();
        mVisitorFragment.setArguments(visitorArgs);
        adapter.addFragment(mVisitorFragment, "我看过谁");
        // These titles are matched to pages by position, so their order must match the order of
        // the addFragment calls above.
        mIndicator.setTabTitles(new String[]{"谁看过我", "我看过谁"});
        mIndicator.setViewPager(mViewPager, adapter);
    }
}
