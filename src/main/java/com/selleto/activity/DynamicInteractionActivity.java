/*
 * Lists interaction entries through loadlist, 20 a page, by posting
 * "dynamic/getDynamicInteractiveList". A refresh replaces the rows and a load-more appends them.
 * initData loads page 1, and pull-to-refresh, load-more and the empty state's button all go back
 * through loadlist. A row tap passes the entry's post id to Api.toDynamicInfo rather than opening
 * a screen directly.
 */
package com.selleto.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.DynamicInteractiveAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicInteractive;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Likes and comments on my posts; a row opens its post.
 */
@Page(name = "互动消息")
public class DynamicInteractionActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    StatefulLayout mState;
    DynamicInteractiveAdapter mAdapter;
    /**
     * The next page for load-more; only a successful reply moves it, to the requested page plus
     * one.
     */
    Integer page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_interaction;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mState = findViewById(R.id.state);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new DynamicInteractiveAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        // The row only carries the post's id, so the full post is fetched before it opens.
        mAdapter.setOnItemClickListener((itemView, item, position) ->
                Api.getInstance().toDynamicInfo(this, item.getDynamic_info().getDynamic_id()));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    public void loadlist(String action, RefreshLayout refreshLayout) {
        // For example, with pages 1 and 2 loaded, page is 3: load-more asks for 3, and a refresh
        // asks for 1 and leaves page at 2 again.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("pagesize", 20);
        new HttpUtils().post(this, "dynamic/getDynamicInteractiveList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<DynamicInteractive> list = JSONObject.parseArray(paginate.getData(), DynamicInteractive.class);
                if (requested == 1) {
                    mAdapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    // Re-enabled on each page-1 success because an empty result below disables it;
                    // without this, a list that was once empty could never load more after a
                    // refresh brings rows.
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(list);
                    refreshLayout.finishLoadMore();
                }
                // getTotal is the server's count. With 20 a page and a total of 30, the second
                // load brings the adapter to 30 and ends load-more.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty list shows the custom state with a refresh button in place of the list,
                // and any rows switch back to the content.
                if (mAdapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout)));
                } else {
                    mState.showContent();
                }
                page = requested + 1;
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
                // Page 1 counts as a refresh. A failure leaves page as it was, so the next
                // load-more asks for the same page.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
