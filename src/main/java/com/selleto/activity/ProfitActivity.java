/*
 * Shows three balances, reloaded from user/getMyAssets on each resume, and five tabs. Tab 3 shows
 * the mall fragment and hides the list. The other four tabs share mRecyclerView and swap its
 * adapter: tabs 0 and 1 use mLogAdapter with type coin or integral, tab 2 uses mInviteAdapter, and
 * tab 4 uses mOrderAdapter. selectTab sets the shared tab field and starts a first-page load.
 * loadlist picks the endpoint and row class from tab, and the refresh and load-more listeners call
 * it with their own action. The tab and page fields are shared by all these calls, and an answer
 * for a tab that is no longer selected is dropped.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.IntegralOrderAdapter;
import com.selleto.Adapter.InviteUserAdapter;
import com.selleto.Adapter.UserAssetsLogAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.UserAssetsLog;
import com.selleto.entity.IntegralOrder;
import com.selleto.entity.UserInvite;
import com.selleto.fragment.IntegralCommodityFragment;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * My coins, points and income, with one tab each for the coin log, the points log, my invited
 * users, the points mall (IntegralCommodityFragment) and my exchanges. The list tabs share one
 * paged RecyclerView.
 */
@Page(name = "我的收益")
public class ProfitActivity extends BaseActivity {
    /**
     * Index of the points mall in the tab titles. The mall has its own container, so this tab
     * never uses the list.
     */
    static final int TAB_MALL = 3;

    TextView mCoin;
    TextView mIntegral;
    TextView mIncome;
    SmartRefreshLayout mRefreshLayout;
    StatefulLayout mState;
    RecyclerView mRecyclerView;
    View mMall;
    UserAssetsLogAdapter mLogAdapter;
    InviteUserAdapter mInviteAdapter;
    IntegralOrderAdapter mOrderAdapter;
    /**
     * Current tab index, 0 to 4. loadlist reads it both when it builds a request and when the
     * answer arrives.
     */
    int tab = 0;
    /**
     * Next page to request on load more. It is set to requested + 1 after each successful answer,
     * so after page 1 it is 2.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initViews() {
        mCoin = findViewById(R.id.coin);
        mIntegral = findViewById(R.id.integral);
        mIncome = findViewById(R.id.income);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mState = findViewById(R.id.state);
        mRecyclerView = findViewById(R.id.recyclerView);
        mMall = findViewById(R.id.mall);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        // The coin and points tabs share this one adapter. Each switch refreshes it with the new
        // tab's first page, replacing the other log's rows.
        mLogAdapter = new UserAssetsLogAdapter(new ArrayList<>());
        mInviteAdapter = new InviteUserAdapter(new ArrayList<>());
        mOrderAdapter = new IntegralOrderAdapter();

        EasyIndicator indicator = findViewById(R.id.indicator);
        indicator.setTabTitles(new String[]{"金币明细", "积分明细", "我的邀请", "积分商城", "兑换记录"});
        // The position matches the index in the titles array above, which is what TAB_MALL and
        // loadlist compare against.
        indicator.setOnTabClickListener((title, position) -> selectTab(position));
        // The mall loads its own list (category type 1, as no arguments are given).
        getSupportFragmentManager().beginTransaction().add(R.id.mall, new IntegralCommodityFragment()).commit();
    }

    @Override
    protected void initData() {
        // Starts on the coin log; the adapters it needs already exist from initViews.
        selectTab(0);
    }

    @Override
    protected void initListeners() {
        // Both listeners read the shared tab, so they load whichever list tab is showing.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    /**
     * Balances are loaded on every resume, so they are current after an exchange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new HttpUtils().post(this, "user/getMyAssets", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                JSONObject assets = JSONObject.parseObject(response.data);
                mCoin.setText(assets.getString("coin"));
                mIntegral.setText(assets.getString("integral"));
                mIncome.setText(assets.getString("income"));
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * Sets both views' visibility before the mall check, so on the mall tab the list is hidden but
     * its rows and page are left as they were. For any other tab it swaps the adapter and reloads
     * page 1. For example, position 2 selects mInviteAdapter and calls user/getInviteUserList.
     */
    void selectTab(int position) {
        tab = position;
        mMall.setVisibility(tab == TAB_MALL ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(tab == TAB_MALL ? View.GONE : View.VISIBLE);
        if (tab == TAB_MALL) {
            return;
        }
        // Positions 0 and 1 map to the log adapter, 2 to invites, and the remaining case, 4, to
        // exchange orders.
        mRecyclerView.setAdapter(tab < 2 ? mLogAdapter : tab == 2 ? mInviteAdapter : mOrderAdapter);
        // mRefreshLayout is passed as the layout to finish, although no pull gesture started this
        // load.
        loadlist("onRefresh", mRefreshLayout);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loadlist(String action, RefreshLayout refreshLayout) {
        // A refresh always asks for page 1; load more asks for the stored next page.
        int requested = action.equals("onRefresh") ? 1 : page;
        // Captures this request's tab so the callback can compare it with the tab selected when
        // the answer arrives.
        final int listTab = tab;
        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("pagesize", 20);
        String method;
        Class<?> rowClass;
        // These branches mirror the adapter choice in selectTab, so rows are parsed into the class
        // the current adapter shows.
        if (tab < 2) {
            method = "user/getUserAssetsLog";
            rowClass = UserAssetsLog.class;
            params.put("type", tab == 0 ? "coin" : "integral");
        } else if (tab == 2) {
            method = "user/getInviteUserList";
            rowClass = UserInvite.class;
        } else {
            method = "mall/getIntegralOrderList";
            rowClass = IntegralOrder.class;
        }
        new HttpUtils().post(this, method, params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // An answer for a tab left in the meantime is dropped.
                if (listTab != tab) {
                    return;
                }
                // Paginate carries the rows as a JSON string in data and the total row count in
                // total.
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) mRecyclerView.getAdapter();
                List list = JSONObject.parseArray(paginate.getData(), rowClass);
                // A page-1 answer replaces the rows and re-enables load more, clearing any earlier
                // no-more-data state.
                if (requested == 1) {
                    adapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    adapter.loadMore(list);
                    refreshLayout.finishLoadMore();
                }
                // With a total of 45 and a page size of 20, the count after pages 1, 2 and 3 is
                // 20, 40 and 45, so only the third answer marks no more data.
                if (adapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty list turns off load more and shows a placeholder whose button reloads
                // page 1.
                if (adapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout)));
                } else {
                    mState.showContent();
                }
                // Only a successful answer advances page. After an error the next load more asks
                // for the same page again.
                page = requested + 1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // On error only the spinner is stopped; the rows and page stay unchanged.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
