/*
 * Builds the feed page: a header carrying a badge with the interaction count, a horizontal topic
 * strip, and three tabbed DynamicListFragment pages for the city, all and focus feeds. initViews
 * creates the badge, pager and topic adapter, then requests the topic list. The interaction count
 * is requested again on every resume and whenever the fragment is shown after being hidden. Header
 * buttons open the interaction or release screens, and opening interactions hides the badge.
 */
package com.selleto.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.DynamicTopicAdapter;
import com.selleto.R;
import com.selleto.activity.DynamicInteractionActivity;
import com.selleto.activity.DynamicTopicInfoActivity;
import com.selleto.activity.ReleaseDynamicActivity;
import com.selleto.entity.Basic.DynamicTopic;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DynamicFragment extends BaseFragment {
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    DynamicListFragment CityDynamicListFragment;
    DynamicListFragment AllDynamicListFragment;
    DynamicListFragment FocusDynamicListFragment;
    @BindView(R.id.indicator)
    EasyIndicator mIndicator;
    DynamicTopicAdapter mAdapter;
    /**
     * Created in initViews; the count callback dereferences it, so that request assumes initViews
     * has already run.
     */
    Badge InteractionBadge;
    @BindView(R.id.toDynamicInteraction)
    IconFontTextView mToDynamicInteraction;

    /**
     * Showing a fragment that a transaction hid does not call onResume, so the count is reloaded
     * here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        //重新回到前台的时候 回调
        if (!hidden) {
            loadDynamicInteractiveCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadDynamicInteractiveCount();
    }

    /**
     * Sends no parameters and parses the response data as an integer: a count of 3 shows 3 on the
     * badge, while 0 or less hides it. A non-numeric data string makes parseInt throw inside the
     * callback. Errors are ignored, leaving the badge unchanged.
     */
    protected void loadDynamicInteractiveCount(){
        Map<String, Object> map = new TreeMap<>();
        new HttpUtils().post(this.getContext(), "dynamic/getDynamicInteractiveCount", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                int count = Integer.parseInt(response.data);
                if (count > 0) {
                    DynamicFragment.this.InteractionBadge.setBadgeNumber(count);
                } else {
                    DynamicFragment.this.InteractionBadge.hide(true);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });

    }

    @Override
    protected void initViews() {
        InteractionBadge = new BadgeView(this.getContext()).bindTarget(mHeader)
                .setShowShadow(false)
                .setBadgePadding(0, true)
                .setGravityOffset(10f, 10f, true);

        // Pages are added in tab order, index 0 city, 1 all, 2 focus, and the indicator titles set
        // below must list the same order.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        Bundle cityArgs = new Bundle();
        // Each list page sends this "type" value with its requests to choose its feed.
        cityArgs.putString("type", "city");
        CityDynamicListFragment = new DynamicListFragment();
        CityDynamicListFragment.setArguments(cityArgs);
        adapter.addFragment(CityDynamicListFragment,"同城");

        Bundle allArgs = new Bundle();
        allArgs.putString("type", "all");
        AllDynamicListFragment = new DynamicListFragment();
        AllDynamicListFragment.setArguments(allArgs);
        adapter.addFragment(AllDynamicListFragment,"全部");

        Bundle focusArgs = new Bundle();
        focusArgs.putString("type", "focus");
        FocusDynamicListFragment = new DynamicListFragment();
        FocusDynamicListFragment.setArguments(focusArgs);
        adapter.addFragment(FocusDynamicListFragment,"关注");
        mIndicator.setTabTitles(new String[]{"同城", "全部", "关注"});
        // With three pages, a limit of 2 keeps every other page within range, so all three list
        // fragments stay alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mIndicator.setViewPager(mViewPager,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.HORIZONTAL,false)); // 布局管理器。
        mAdapter = new DynamicTopicAdapter(this.getContext());
        // Tapping a topic opens its detail screen, passing the DynamicTopic under the key
        // "dynamic_topic_info".
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicTopic>() {
            @Override
            public void onItemClick(View itemView, DynamicTopic item, int position) {
                ActivityUtils.startActivity(DynamicTopicInfoActivity.class,"dynamic_topic_info",item);
            }
        });

        mRecyclerView.setAdapter(mAdapter); // 设置适配器
        // The topic request runs after the adapter is attached because its callback refreshes
        // mAdapter.
        loadDynamicTopic();
    }

    /**
     * Fetches the topics without paging parameters, unwraps the Paginate body and parses its inner
     * data as DynamicTopic items, replacing the whole strip. A failure only shows the message as a
     * toast.
     */
    public void loadDynamicTopic(){
        Map<String, Object> map = new TreeMap<>();
        new HttpUtils().post(this.getContext(), "dynamic/getDynamicTopicList", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data,Paginate.class);
                List<DynamicTopic> DynamicTopicList = JSONObject.parseArray(paginate.getData(),DynamicTopic.class);
                mAdapter.refresh(DynamicTopicList);
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @OnClick({R.id.toDynamicInteraction, R.id.toReleasedynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toDynamicInteraction:
                // The badge is hidden at once; the next resume reloads the real count.
                InteractionBadge.hide(true);
                ActivityUtils.startActivity(DynamicInteractionActivity.class);
                break;
            case R.id.toReleasedynamic:
                ActivityUtils.startActivity(ReleaseDynamicActivity.class);
                break;
        }
    }


}
