/*
 * Shows the blocked-user list with pull-to-refresh and load-more, all through loadlist. loadlist
 * posts "user/getUserList" with type "pull_black" and a page number, then replaces or appends the
 * rows. Tapping a row asks for confirmation and calls Api.Black with the row's user id and true;
 * on success the list reloads from page 1. The empty state's button also reloads page 1.
 */
package com.selleto.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.UserBlackAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.UserBlack;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Users I blocked, 20 a page. A tap offers to unblock the user.
 */
@Page(name = "黑名单")
public class BalckListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    StatefulLayout mState;
    UserBlackAdapter mAdapter;
    /**
     * The next page to ask for on load-more; it is only set after a successful reply, so a failed
     * load-more retries the same page.
     */
    private Integer page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balck_list;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mState = findViewById(R.id.state);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new UserBlackAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The action is "onLoadMore", but page is still 1 here, so it asks for page 1 and the
        // success path takes the refresh branch.
        loadlist("onLoadMore", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener((itemView, item, position) -> DialogLoader.getInstance().showConfirmDialog(
                this,
                "移除黑名单?",
                "确认",
                (dialog, which) -> {
                    dialog.dismiss();
                    Api.getInstance().Black(this, item.getPull_black_user_info().getUser_id(), true, new HttpUtils.Callback() {
                        @Override
                        public void onError(String message) {
                            XToastUtils.toast(message);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            // Reloads from page 1 so that the removed user disappears and the
                            // paging and no-more-data state start over.
                            loadlist("onRefresh", mRefreshLayout);
                        }
                    });
                },
                "取消",
                (dialog, which) -> dialog.dismiss()));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    /**
     * Only "onRefresh" goes back to page 1; page advances after each successful load.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {
        // requested is captured per call so the callback knows which branch to take. For example,
        // after pages 1 and 2 have loaded, page is 3: load-more asks for 3 and refresh asks for 1.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("type", "pull_black");
        params.put("pagesize", 20);
        new HttpUtils().post(this, "user/getUserList", params, new HttpUtils.Callback() {
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // Stops whichever spinner this request started; a page-1 request counts as a
                // refresh even when it came from load-more.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<UserBlack> userBlacks = JSONObject.parseArray(paginate.getData(), UserBlack.class);
                if (requested == 1) {
                    mAdapter.refresh(userBlacks);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    // Load-more is turned back on here because the empty case below turns it off.
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(userBlacks);
                    refreshLayout.finishLoadMore();
                }
                // With 20 rows per page and a total of 45, the third load leaves 45 items; 45 >=
                // 45, so load-more stops.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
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
                // page follows the request, not its old value, so a refresh sets it to 2 whatever
                // it was.
                page = requested + 1;
            }
        });
    }
}
