/*
 * Shows one paged feed whose type comes from the fragment arguments and is sent with every
 * request. initViews builds the adapter, initData asks for the first page, and pull-to-refresh and
 * load-more both go through loadlist. loadlist replaces or appends items, closes load-more when
 * the server total is reached, swaps in an empty state when nothing is listed, and advances page
 * only on success.
 */
package com.selleto.fragment;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.DynamicAdapter;
import com.selleto.R;
import com.selleto.activity.DynamicInfoActivity;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicInfo;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DynamicListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    DynamicAdapter mAdapter;
    /**
     * Starts at 1 and is only changed in the success callback, so a failed load leaves it pointing
     * at the same page to retry.
     */
    Integer page = 1;
    /**
     * Stays null when the fragment is attached without arguments.
     */
    String type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if(getArguments() != null){
            // An arguments bundle without "type" falls back to "city".
            type = getArguments().getString("type","city");
        }
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView,1);
        mAdapter = new DynamicAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        this.loadlist("onRefresh",this.mRefreshLayout);
    }



    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicInfo>() {
            @Override
            public void onItemClick(View itemView, DynamicInfo item, int position) {
                ActivityUtils.startActivity(DynamicInfoActivity.class,"dynamic_info",item);
            }
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh",refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore",refreshLayout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_list;
    }

    /**
     * "onRefresh" asks for page 1. Any other action requests the current page, which is the next
     * unseen page after earlier successes; for example, after two successful loads page is 3.
     */
    public void loadlist(String action,RefreshLayout refreshLayout){
        // requested is captured by the callback, so a response is handled for the page it asked
        // for even if page changes before it returns.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> map = new TreeMap<>();
        map.put("page",requested);
        map.put("type",this.type);
        map.put("pagesize",10);
        new HttpUtils().post(this.getContext(), "dynamic/getDynamicList", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data,Paginate.class);
                List<DynamicInfo> DynamicInfoList = JSONObject.parseArray(paginate.getData(),DynamicInfo.class);
                // A first-page result replaces the list, clears any earlier no-more-data state and
                // re-enables load-more that an empty result may have turned off.
                if (requested == 1){
                    mAdapter.refresh(DynamicInfoList);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                }else{
                    mAdapter.loadMore(DynamicInfoList);
                    refreshLayout.finishLoadMore();
                }
                // With 10 per page and a total of 30, the third successful page brings the count
                // to 30 and closes load-more; an empty list with a total of 0 closes it too.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty result disables load-more and shows a placeholder whose button restarts
                // from page 1.
                if (mAdapter.getItemCount() == 0){
                    mRefreshLayout.setEnableLoadMore(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(view -> {
                                loadlist("onRefresh",mRefreshLayout);
                            }));

                }else{
                    mState.showContent();
                }
                // page follows the page just loaded, so a refresh after several load-mores resets
                // the next load-more to page 2.
                page = requested + 1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // A failure only stops the spinner that the request started.
                if (requested == 1){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }
}
