/*
 * Reads the topic from the intent before super.onCreate, because initViews, which BaseActivity
 * runs inside it, draws the header from it: the image through Glide, "#" plus the name, and the
 * post count. loadlist fetches the posts by posting "dynamic/getDynamicList" with type "topic",
 * the topic id and 10 a page. Page 1 replaces the rows and later pages append to them. A row opens
 * DynamicInfoActivity with the post as "dynamic_info", and the publish button passes the topic id
 * on.
 */
package com.selleto.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.Adapter.DynamicAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.DynamicTopic;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicInfo;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One topic (extra "dynamic_topic_info"): its header, its posts, and a button that publishes in it.
 */
@Page(name = "话题")
public class DynamicTopicInfoActivity extends BaseActivity {
    DynamicTopic mDynamicTopic;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    StatefulLayout mState;
    DynamicAdapter mAdapter;
    /**
     * The next page for load-more; it moves to requested + 1 only after a successful reply.
     */
    Integer page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If this ran after super.onCreate, initViews would read a null topic.
        mDynamicTopic = (DynamicTopic) getIntent().getSerializableExtra("dynamic_topic_info");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_topic_info;
    }

    @Override
    protected void initViews() {
        ImageView img = findViewById(R.id.img);
        Glide.with(img).load(mDynamicTopic.getImg()).apply(GlideMediaLoader.getRequestOptions()).into(img);
        ((TextView) findViewById(R.id.name)).setText("#" + mDynamicTopic.getName());
        ((TextView) findViewById(R.id.count)).setText(mDynamicTopic.getCount() + "动态");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mState = findViewById(R.id.state);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new DynamicAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        // The row's DynamicInfo object itself is passed, and DynamicInfoActivity reads it straight
        // from the extra without fetching the post.
        mAdapter.setOnItemClickListener((itemView, item, position) ->
                ActivityUtils.startActivity(DynamicInfoActivity.class, "dynamic_info", item));
        // ReleaseDynamicActivity preselects the topic from this id.
        findViewById(R.id.toReleasedynamic).setOnClickListener(v ->
                ActivityUtils.startActivity(ReleaseDynamicActivity.class, "dynamic_topic_id", mDynamicTopic.getDynamic_topic_id()));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    public void loadlist(String action, RefreshLayout refreshLayout) {
        // For example, after two pages have loaded page is 3: load-more asks for 3 and a refresh
        // asks for 1.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("type", "topic");
        params.put("dynamic_topic_id", mDynamicTopic.getDynamic_topic_id());
        // This list uses 10 a page, against 20 in the other lists; the no-more check below
        // compares with the server's total, so it holds for any page size.
        params.put("pagesize", 10);
        new HttpUtils().post(this, "dynamic/getDynamicList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<DynamicInfo> list = JSONObject.parseArray(paginate.getData(), DynamicInfo.class);
                if (requested == 1) {
                    mAdapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    // Turned back on because an empty result below turns it off; otherwise a topic
                    // that was once empty could never page.
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(list);
                    refreshLayout.finishLoadMore();
                }
                // With a total of 25 and 10 a page, the loads give 10, 20, then 25 items, and 25
                // >= 25 ends load-more on the third load.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // A topic with no posts shows the empty state, whose button reloads page 1.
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
                // Set from requested, so a refresh always leaves it at 2.
                page = requested + 1;
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
                // A failure stops this request's spinner and keeps page, so load-more retries the
                // same page.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
