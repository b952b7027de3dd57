/*
 * Lists users from user/getUserList in pages of 20, filtered by a type taken from the arguments
 * and defaulting to "be_heartbeat". Paging works as in DynamicListFragment: refresh asks for page
 * 1, load-more asks for page, and only a success advances it. On a non-empty first page of the
 * "be_heartbeat" list, a current user without offline privilege sees a member tip instead of the
 * list. The tip shows the server total and up to four avatars, and its button opens the member
 * commodity dialog.
 */
package com.selleto.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.HeartbeatAdapter;
import com.selleto.Adapter.VagueAvatarAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Heartbeat;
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

public class HeartbeatFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Also passed to HeartbeatAdapter and used to choose which user of a tapped Heartbeat to open.
     */
    String type = "be_heartbeat";
    HeartbeatAdapter mAdapter;
    Integer page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state)
    StatefulLayout mState;
    @BindView(R.id.member_tip_box)
    LinearLayout mMemberTipBox;
    @BindView(R.id.vague_avatar_recycler_view)
    RecyclerView mVagueAvatarRecyclerView;
    VagueAvatarAdapter mVagueAvatarAdapter;
    @BindView(R.id.total)
    TextView mTotal;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if(getArguments() != null){
            type = getArguments().getString("type","be_heartbeat");
        }
    }

    @Override
    protected void initViews() {
        // The avatar grid uses a span count of 4, matching the at most four avatars placed in it.
        WidgetUtils.initGridRecyclerView(mVagueAvatarRecyclerView, 4, 0);
        mVagueAvatarAdapter = new VagueAvatarAdapter();
        mVagueAvatarRecyclerView.setAdapter(mVagueAvatarAdapter);
        WidgetUtils.initRecyclerView(mRecyclerView,1);
        mAdapter = new HeartbeatAdapter(new ArrayList<>(),type);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A new view starts its list from the first page, as a refresh does.
        loadlist("onRefresh",mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener((itemView, item, position) -> {
            // In the "be_heartbeat" list the tap opens the item's user_info; in any other list it
            // opens be_heartbeat_user_info.
            User user = type.equals("be_heartbeat")?item.getUser_info():item.getBe_heartbeat_user_info();
            Api.getInstance().toUserInfo(user);
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh",refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore",refreshLayout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heartbeat;
    }

    public void loadlist(String action, RefreshLayout refreshLayout){
        // requested is fixed for this call and captured by the callback, so overlapping refresh
        // and load-more responses each handle their own page.
        int requested = action.equals("onRefresh") ? 1 : page;
        Map<String, Object> map = new TreeMap<>();
        map.put("page",requested);
        map.put("type",this.type);
        map.put("pagesize",20);
        new HttpUtils().post(this.getContext(), "user/getUserList", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                Paginate paginate = JSONObject.parseObject(response.data,Paginate.class);
                List<Heartbeat> HeartbeatList = JSONObject.parseArray(paginate.getData(),Heartbeat.class);
                // A first page replaces the items, clears earlier no-more-data state and turns
                // load-more back on.
                if (requested == 1){
                    mAdapter.refresh(HeartbeatList);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();

                    mRefreshLayout.setEnableLoadMore(true);
                }else{
                    mAdapter.loadMore(HeartbeatList);
                    refreshLayout.finishLoadMore();
                }
                // For example, with a total of 35, pages of 20 and 15 bring the count to 35, which
                // closes load-more.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty result disables load-more and shows a placeholder whose button reloads
                // page 1; the visibility of the list and the tip is left as it was.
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
                    // Only a first page decides between the list and the tip; load-more pages keep
                    // the current choice.
                    if(requested == 1){
                        if(type.equals("be_heartbeat") && !com.selleto.my.User.getInstance().getUserInfo().getIs_offline_privilege()){
                            mRefreshLayout.setVisibility(View.GONE);
                            mMemberTipBox.setVisibility(View.VISIBLE);
                            List<String> userAvatar = new ArrayList<>();
                            // Takes at most four avatars from this page: 2 items give 2, and 20
                            // items give 4.
                            for (int i = 0; i < Math.min(HeartbeatList.size(),4); i++ ) {
                                userAvatar.add(HeartbeatList.get(i).getUser_info().getAvatar());
                            }
                            // The server total is shown, not the page size, so 35 matching users
                            // show 35 even though only 20 came back.
                            mTotal.setText(Integer.toString(paginate.getTotal()));
                            mVagueAvatarAdapter.refresh(userAvatar);
                        }else{
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            mMemberTipBox.setVisibility(View.GONE);
                        }
                    }
                }

                // page becomes the page after the one just loaded; a failure leaves it unchanged,
                // so the next load-more retries the same page.
                page = requested + 1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // A failure only stops the spinner that this request started.
                if (requested == 1){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Tapping the member tip's button opens the member commodity dialog.
     */
    @OnClick(R.id.toMember1)
    public void onViewClicked(View view) {
        Dialog.createMemberCommodityDialog(this.getContext(),2,2);
    }
}
