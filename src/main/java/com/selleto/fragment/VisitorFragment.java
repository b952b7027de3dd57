/*
 * Shows a paged list of visitor records fetched from "user/getUserList", filtered by a type read
 * from the fragment arguments. initViews creates both adapters, and initListeners uses mAdapter,
 * so initViews must have run first. initData and a pull-to-refresh load page 1, and load-more
 * continues from the shared page field, which only a successful answer advances. Each answer
 * either replaces or appends the rows, closes the matching indicator, and shows an empty state or
 * the content. For "be_visited", when the current user's info lacks the offline privilege, the
 * list is hidden and a tip box shows the total, up to four avatars and a button that opens a
 * member dialog.
 */
package com.selleto.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.VagueAvatarAdapter;
import com.selleto.Adapter.VisitorAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Visitor;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VisitorFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;
    @BindView(R.id.member_tip_box)
    LinearLayout mMemberTipBox;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.vague_avatar_recycler_view)
    RecyclerView mVagueAvatarRecyclerView;

    /**
     * Starts empty and is filled only by loadlist answers; it also receives type so it knows which
     * list it shows.
     */
    VisitorAdapter mAdapter;
    /**
     * Feeds the four-column grid in the tip box with at most four avatar URLs taken from the first
     * page.
     */
    VagueAvatarAdapter mVagueAvatarAdapter;
    /**
     * Defaults to "be_visited" and may be replaced in onAttach. It decides which user a row click
     * opens, and only this value triggers the privilege check.
     */
    String type = "be_visited";
    /**
     * Next page to load more from. It is set after each successful load to the page after the one
     * loaded; a refresh asks for page 1.
     */
    Integer page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are null when the fragment was created without a bundle; a bundle without
        // "type" falls back to the same default.
        if (getArguments() != null) {
            type = getArguments().getString("type", "be_visited");
        }
    }
    @Override
    protected void initViews() {
        // Four columns match the four avatars collected for the tip box.
        WidgetUtils.initGridRecyclerView(mVagueAvatarRecyclerView, 4, 0);
        mVagueAvatarAdapter = new VagueAvatarAdapter();
        mVagueAvatarRecyclerView.setAdapter(mVagueAvatarAdapter);

        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new VisitorAdapter(new ArrayList<>(), type);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A new view starts its list from the first page, as a refresh does.
        loadlist("onRefresh", mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        // For "be_visited" a click opens the visitor's user_info; for any other type it opens
        // be_visited_user_info. Api.toUserInfo then opens MyUserInfoActivity if that user is the
        // current one.
        mAdapter.setOnItemClickListener((view, visitor, position) -> {
            User user = type.equals("be_visited") ? visitor.getUser_info() : visitor.getBe_visited_user_info();
            Api.getInstance().toUserInfo(user);
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh", refreshLayout);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore", refreshLayout);
        });
    }

    /**
     * The list type sent to the server is the field type. Only the action "onRefresh" asks for
     * page 1; any other value continues from the current page.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {
        // Example: after pages 1 and 2 have loaded, page is 3, so "onLoadMore" asks for 3, while
        // "onRefresh" asks for 1 whatever page holds. The callbacks capture requested because it
        // is effectively final.
        int requested = action.equals("onRefresh") ? 1 : page;
        // A TreeMap sends the keys in sorted order: page, pagesize, type.
        Map<String, Object> paramMap = new TreeMap<>();

        paramMap.put("page", requested);
        paramMap.put("type", this.type);
        paramMap.put("pagesize", 20);
        new HttpUtils().post(getContext(), "user/getUserList", paramMap, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The answer is parsed twice: response.data is a pagination object, and its data
                // field is itself a JSON string of visitor records.
                Paginate paginate = JSONObject.parseObject(response.data, Paginate.class);
                List<Visitor> visitorList = JSONObject.parseArray(paginate.getData(), Visitor.class);
                // requested is the page this answer is for, whatever was asked since.
                if (requested == 1) {
                    mAdapter.refresh(visitorList);
                    refreshLayout.finishRefresh();
                    // This clears a "no more data" state left by an earlier load, and re-enables
                    // load-more in case an empty list turned it off below.
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(visitorList);
                    refreshLayout.finishLoadMore();
                }

                // Example: with a total of 45 and 20 per page, after page 3 the adapter holds 45
                // items, 45 >= 45, and the footer shows that no more data exists.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // When nothing is loaded, load-more is turned off and the empty state offers a
                // button that reloads page 1 through the fragment's own refresh layout.
                if (mAdapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh", mRefreshLayout))
                    );
                }
                else {
                    mState.showContent();
                    // The gate is set only by page-1 answers; load-more answers leave the
                    // visibility as the first page set it.
                    if (requested == 1) {
                        if (!VisitorFragment.this.type.equals("be_visited")
                                || com.selleto.my.User.getInstance().getUserInfo().getIs_offline_privilege()) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mMemberTipBox.setVisibility(View.GONE);
                        }
                        else {
                            mRefreshLayout.setVisibility(View.GONE);
                            mMemberTipBox.setVisibility(View.VISIBLE);
                            List<String> avatarList = new ArrayList<>();
                            // Takes at most four avatars from the visitors' user_info, in list
                            // order; two visitors give two avatars.
                            for (int i = 0; i < Math.min(visitorList.size(), 4); i++) {
                                avatarList.add(visitorList.get(i).getUser_info().getAvatar());
                            }
                            // Shows the server's total rather than the number of rows loaded.
                            mTotal.setText(Integer.toString(paginate.getTotal()));
                            mVagueAvatarAdapter.refresh(avatarList);

                        }
                    }

                }
                // Example: a refresh that succeeds sets page to 2, so the next load-more asks for
                // page 2.
                page = requested + 1;
            }

            @Override
            public void onError(String errorMsg) {
                XToastUtils.toast(errorMsg);
                // page was not advanced; requested tells which indicator, refresh or load-more,
                // was started.
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @OnClick(R.id.toMember1)
    public void onViewClicked(View view) {
        // Opens the member dialog built by Dialog, using this fragment's context and the two fixed
        // integers as they stand.
        Dialog.createMemberCommodityDialog(getContext(), 2, 1);
    }
}
