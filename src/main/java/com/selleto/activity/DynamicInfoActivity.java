/*
 * Reads the post from the intent before super.onCreate, since BaseActivity runs initViews and
 * initData inside it and both use mDynamicInfo. The Dynamic view draws the post header, and
 * loadlist fetches the comments, 20 a page, from "dynamic/getDynamicCommentList". A tap on a
 * comment or reply stores its id in parent_id and changes the hint. submit sends the text with
 * that parent_id; on success it resets the box, raises the post's comment count locally and
 * reloads page 1.
 */
package com.selleto.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.DynamicCommentAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicComment;
import com.selleto.entity.DynamicInfo;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.Dynamic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One post (extra "dynamic_info") with its comments and a box that comments on the post or, after
 * a comment was tapped, replies to that comment.
 */
@Page(name = "动态详情")
public class DynamicInfoActivity extends BaseActivity {
    DynamicInfo mDynamicInfo;
    Dynamic mDynamic;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    DynamicCommentAdapter mAdapter;
    EditText mCommentText;
    /**
     * The next page for load-more; it is set to requested + 1 only after a successful load.
     */
    Integer page = 1;
    /**
     * The comment being replied to; 0 comments on the post.
     */
    int parent_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because the hooks run inside it and would otherwise
        // see a null post.
        mDynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("dynamic_info");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_info;
    }

    @Override
    protected void initViews() {
        mDynamic = findViewById(R.id.dynamic);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCommentText = findViewById(R.id.commentText);
        mDynamic.setDynamicInfo(mDynamicInfo);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new DynamicCommentAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        // A tap on a comment or on a reply makes the next send a reply to it.
        RecyclerViewHolder.OnItemClickListener<DynamicComment> replyTo = (itemView, item, position) -> {
            parent_id = item.getDynamic_comment_id();
            mCommentText.setHint("回复 " + item.getUser_info().getName());
            mCommentText.requestFocus();
        };
        mAdapter.setOnItemClickListener(replyTo);
        mAdapter.setSonOnItemClickListener(replyTo);
        findViewById(R.id.sendBtn).setOnClickListener(v -> submit());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh", refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore", refreshLayout));
    }

    void submit() {
        String text = mCommentText.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request, leaving
        // parent_id and the hint as they were.
        if (text.isEmpty()) {
            XToastUtils.toast("请输入评论内容");
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("dynamic_id", mDynamicInfo.getDynamic_id());
        params.put("text", text);
        // This is 0 when no comment was tapped. It stays on the last tapped comment until a send
        // succeeds, so a failed send still replies to the same comment.
        params.put("parent_id", parent_id);
        new HttpUtils().post(this, "dynamic/submitDynamicComment", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                mCommentText.setText("");
                mCommentText.setHint("说点什么吧");
                // Goes back to commenting on the post, matching the hint reset just above.
                parent_id = 0;
                // The server counted it; show the new count on the post.
                mDynamicInfo.setComment(mDynamicInfo.getComment() + 1);
                // setDynamicInfo is called again so the header redraws with the raised count, for
                // example turning 4 into 5, without fetching the post again.
                mDynamic.setDynamicInfo(mDynamicInfo);
                loadlist("onRefresh", mRefreshLayout);
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }

    /**
     * Same paging as the other lists: "onRefresh" starts at page 1, anything else asks the next page.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {
        // For example, once page 1 has loaded page is 2: load-more asks for 2, while a refresh
        // asks for 1 and sets page back to 2.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> params = new TreeMap<>();
        params.put("dynamic_id", mDynamicInfo.getDynamic_id());
        params.put("page", requested);
        params.put("pagesize", 20);
        new HttpUtils().post(this, "dynamic/getDynamicCommentList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<DynamicComment> comments = JSONObject.parseArray(paginate.getData(), DynamicComment.class);
                if (requested == 1) {
                    mAdapter.refresh(comments);
                    refreshLayout.finishRefresh();
                    // resetNoMoreData lets load-more work again after an earlier page had ended
                    // it.
                    refreshLayout.resetNoMoreData();
                } else {
                    mAdapter.loadMore(comments);
                    refreshLayout.finishLoadMore();
                }
                // Unlike the other lists, load-more is never disabled here and no empty state is
                // shown, so a post with no comments just shows an empty list under the header.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                page = requested + 1;
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
                // A failure leaves page unchanged, so the next load-more asks for the same page
                // again.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
