/*
 * Shows one paged list of users for the home screen. The type argument picks the kind of list and
 * the UserScreen argument is the filter, and both are read in onAttach. initViews sets up the list
 * and starts location, and the first location update starts the first load. loadlist posts the
 * page, type, filter and page size to user/getHomeList, plus coordinates and address when a fix is
 * available. It then replaces or appends rows, records the next page, and switches between the
 * content and an empty state with a retry button. Pull-to-refresh and load-more both go through
 * loadlist.
 */
package com.selleto.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.selleto.Adapter.HomeListAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Basic.UserScreen;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.LocationUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.state)
    StatefulLayout mState;

    HomeListAdapter mAdapter;

    /**
     * Next page to request on load-more. It is set to one past the page just loaded and left
     * unchanged on error, so a retry asks for the same page again.
     */
    Integer page = 1;

    /**
     * Becomes true on the first loadlist call and is never reset, so only the first location
     * update can start a load.
     */
    Boolean isLoaded = false;

    /**
     * Public so that the parent can replace the filter before asking for a refresh.
     */
    public UserScreen mUserScreen;

    /**
     * Latest location, or null until the first update arrives. It is read when each request is
     * built.
     */
    AMapLocation mMapLocation;

    String type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            mUserScreen = (UserScreen) getArguments().getSerializable("user_screen");
            // Defaults to recommend when the argument is absent.
            type = getArguments().getString("type", "recommend");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new HomeListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        LocationUtils.get().startLocation(getActivity());
    }

    @Override
    protected void initListeners() {
        // Uses the mAdapter created in initViews, so this must run after initViews.
        mAdapter.setOnItemClickListener((view, item, position) -> {
            Api.getInstance().toUserInfo(item);
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadlist("onRefresh", refreshLayout);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadlist("onLoadMore", refreshLayout);
        });

        LocationUtils.get().addRefreshMapLocationListener(mRefreshMapLocationListener);
    }

    LocationUtils.refreshMapLocationListener mRefreshMapLocationListener = new LocationUtils.refreshMapLocationListener() {
        @Override
        public void onRefreshMapLocation(AMapLocation aMapLocation) {
            mMapLocation = aMapLocation;
            // Later updates only replace mMapLocation, and the next request picks up the new
            // value.
            if (!isLoaded) {
                loadlist("onRefresh", mRefreshLayout);
            }
        }
    };

    /**
     * The action is the trigger ("onRefresh" or "onLoadMore"). The field type, sent to the server,
     * is the list kind.
     */
    public void loadlist(String action, RefreshLayout refreshLayout) {
        // Refresh always asks for page 1, while load-more asks for page. For example, after pages
        // 1 and 2 have loaded, page is 3.
        int requested = action.equals("onRefresh") ? 1 : page;
        isLoaded = true;

        // A TreeMap keeps the keys in sorted order when the map is iterated.
        Map<String, Object> params = new TreeMap<>();
        params.put("page", requested);
        params.put("type", this.type);
        params.put("screen", (JSONObject) JSONObject.toJSON(mUserScreen));
        params.put("pagesize", 20);
        // Location is sent only for a fix whose error code is 0; otherwise the request goes
        // without it.
        if (mMapLocation != null && mMapLocation.getErrorCode() == 0) {
            JSONObject location = new JSONObject();
            location.put("latitude", mMapLocation.getLatitude());
            location.put("longitude", mMapLocation.getLongitude());

            JSONObject address = new JSONObject();
            address.put("province", mMapLocation.getProvince());
            address.put("city", mMapLocation.getCity());
            address.put("district", mMapLocation.getDistrict());

            location.put("address", address);
            params.put("location", location);
        }

        new HttpUtils().post(this.getContext(), "user/getHomeList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                Paginate paginate = JSONObject.parseObject(res.data, Paginate.class);
                List<User> list = JSONObject.parseArray(paginate.getData(), User.class);
                // Branches on the requested page rather than on the trigger, so a load-more of page
                // 1 also replaces the list.
                if (requested == 1) {
                    mAdapter.refresh(list);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(list);
                    refreshLayout.finishLoadMore();
                }
                // With 20 rows per page and a total of 45, the third page brings the count to 45
                // and paging ends.
                if (mAdapter.getItemCount() >= paginate.getTotal()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty result turns off load-more and shows the empty state, whose button
                // reloads page 1. The next page-1 success turns load-more back on.
                if (mAdapter.getItemCount() == 0) {
                    mRefreshLayout.setEnableLoadMore(false);
                    mState.showCustom(new CustomStateOptions().image(R.drawable.default_page_1).message("暂无数据").buttonText("刷新").buttonClickListener(view -> {
                        loadlist("onRefresh", mRefreshLayout);
                    }));
                } else {
                    mState.showContent();
                }
                page = requested + 1;
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                if (requested == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops location updates from calling loadlist after the views are
        // gone.
        LocationUtils.get().removeRefreshMapLocationListener(mRefreshMapLocationListener);
        super.onDestroyView();
    }
}
