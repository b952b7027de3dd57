/*
 * Shows a two-column grid of commodities of one type, fetched page by page from
 * mall/getIntegralCommodityList. Tapping an item opens IntegralOrderSubmitActivity with that item.
 * The type comes from the arguments in onAttach. initData loads the first page, and
 * pull-to-refresh and load-more call loadlist, which replaces or appends rows depending on the
 * trigger and records the next page.
 */
package com.selleto.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.IntegralCommodityAdapter;
import com.selleto.R;
import com.selleto.activity.IntegralOrderSubmitActivity;
import com.selleto.entity.Basic.IntegralCommodity;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IntegralCommodityFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    IntegralCommodityAdapter mAdapter;

    /**
     * List type sent as the type parameter; it stays 1 unless the arguments carry another value.
     */
    int type = 1;

    /**
     * Next page for load-more. It becomes one past the last page loaded and is unchanged on error.
     */
    int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_commodity;
    }


    @Override
    protected void initViews() {
        WidgetUtils.initGridRecyclerView(mRecyclerView, 2, 0);
        mAdapter = new IntegralCommodityAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the load-more path with page 1, so its rows are appended to
        // the empty adapter and the total check runs.
        loadlist("onLoadMore", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener((view, item, position) -> {
            ActivityUtils.startActivity(IntegralOrderSubmitActivity.class, "integral_commodity", item);
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh", refreshLayout);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore", refreshLayout);
        });

    }

    public void loadlist(String action, RefreshLayout refreshLayout) {
        // Refresh requests page 1 and load-more requests page, so after a refresh page becomes 2.
        int requested = action.equals("onRefresh") ? 1 : page;

        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("type", this.type);
        params.put("pagesize", 20);
        new HttpUtils().post(this.getContext(), "mall/getIntegralCommodityList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                Paginate paginate = JSONObject.parseObject(res.data, Paginate.class);
                List<IntegralCommodity> list = JSONObject.parseArray(paginate.getData(), IntegralCommodity.class);
                // Unlike the home list, this branches on the trigger, so only load-more compares
                // the count with the total and can end paging.
                if (action.equals("onRefresh")) {
                    mAdapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                } else {
                    mAdapter.loadMore(list);
                    // For example, with 20 rows per page and a total of 30, the second page brings
                    // the count to 30 and load-more ends with no more data.
                    if (mAdapter.getItemCount() >= paginate.getTotal()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                page = requested + 1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // On error, page is left as it was, so the next load-more retries the same page.
                if (action.equals("onRefresh")) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

}
