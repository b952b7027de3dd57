/*
 * Shows one user's posted dynamics as a paged list, with pull-to-refresh, load-more and an empty
 * state, and opens the detail screen for a tapped item. onCreate reads user_id and name from the
 * intent before super.onCreate runs. The first load, both refresh gestures and the empty-state
 * button all go through loadlist. loadlist posts a page request, and its callback either replaces
 * or appends the adapter contents, stops the matching spinner and switches the state layout
 * between content and the empty view. The only paging state shared across calls is page, the next
 * page number that load-more asks for.
 */
package com.selleto.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.DynamicAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicInfo;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "我的动态")
public class UserDynamicActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    DynamicAdapter mAdapter;

    @BindView(R.id.state)
    StatefulLayout mState;
    /**
     * The next page that load-more asks for. It changes only in onSuccess, so a failed request
     * leaves it unchanged and the same page is asked for again.
     */
    private Integer page=1;
    private Integer user_id;
    private String name;
    @BindView(R.id.toReleasedynamic)
    View toReleasedynamic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntExtra returns 0 when the extra is missing or was stored as a String, so a zero
        // falls back to parsing the String extra; if that is also absent, Integer.parseInt(null)
        // throws NumberFormatException.
        user_id=getIntent().getIntExtra("user_id",0);
        if(user_id==0){
            user_id=Integer.parseInt(getIntent().getStringExtra("user_id"));
        }
        name=getIntent().getStringExtra("name");

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        // The literal "我的" marks the viewer's own page, which gets the "我的动态" title and the
        // release button; any other name gives "<name>的动态". A missing name extra makes equals
        // throw here.
        mTitleBar.setTitle(name.equals("我的") ? "我的动态" : name + "的动态");
        if(name.equals("我的")){
            //显示发布动态按钮
            toReleasedynamic.setVisibility(View.VISIBLE);

        }
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        // The adapter starts empty; every row comes from loadlist.
        mAdapter = new DynamicAdapter(new ArrayList<DynamicInfo>());
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // The first load passes "onLoadMore", but page is still 1, so requested is 1 and onSuccess
        // takes the refresh branch: it replaces the list and calls finishRefresh.
        loadlist("onLoadMore",mRefreshLayout);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<DynamicInfo>() {
            @Override
            public void onItemClick(View itemView, DynamicInfo item, int position) {
                // Passes the tapped DynamicInfo to the detail screen under the key "dynamic_info".
                ActivityUtils.startActivity(DynamicInfoActivity.class,"dynamic_info",item);
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadlist("onRefresh",refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadlist("onLoadMore",refreshLayout));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_dynamic;
    }

    //获取动态列表
    public void loadlist(String action, RefreshLayout refreshLayout){
        //下拉刷新
        int requested = action.equals("onRefresh") ? 1 : page;
        // Request body: page number, list type "user", whose dynamics to list, and 20 items per
        // page.
        Map<String ,Object> params=new TreeMap<>();
        params.put("page",requested);
        params.put("type","user");
        params.put("user_id",user_id);
        params.put("pagesize",20);
        new HttpUtils().post(this, "dynamic/getDynamicList", params, new HttpUtils.Callback() {
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
                // page has not moved yet on failure, so the same page is retried next time.
                // requested==1 picks which spinner to stop.
                if(requested==1){
                    refreshLayout.finishRefresh(); //下拉刷新
                }else {
                    refreshLayout.finishLoadMore();//上拉加载
                }

            }

            @Override
            public void onSuccess(Response response) {
                // response.data holds a Paginate; its data field is parsed again as the
                // DynamicInfo list, and its total drives the end-of-list check below.
                Paginate paginate=JSONObject.parseObject(response.data,Paginate.class);
                List<DynamicInfo> dynamicInfos=JSONObject.parseArray(paginate.getData(),DynamicInfo.class);
                // A page-1 result replaces the list. It also clears any earlier no-more-data state
                // and turns load-more back on, because an empty result may have turned it off.
                if(requested==1){
                    mAdapter.refresh(dynamicInfos);
                    refreshLayout.finishRefresh(); //下拉刷新
                    refreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                }else {
                    mAdapter.loadMore(dynamicInfos);
                    refreshLayout.finishLoadMore();//上拉加载
                }

                // With total 45 and 20 per page, pages 1 and 2 give 40 items, which is below 45,
                // so more is allowed; page 3 brings 45, so load-more is ended. An empty result
                // with total 0 also ends it, since 0 >= 0.
                if(mAdapter.getItemCount()>=paginate.getTotal()){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // An empty list turns off load-more and shows the placeholder. Its button calls
                // loadlist with "onRefresh", which requests page 1 again.
                if(mAdapter.getItemCount()==0){
                    mRefreshLayout.setEnableLoadMore(false);//禁用加载数据
                    mState.showCustom(new CustomStateOptions()
                            .image(R.drawable.default_page_1)
                            .message("暂无数据")
                            .buttonText("刷新")
                            .buttonClickListener(v -> loadlist("onRefresh",mRefreshLayout)));

                }else {
                    mState.showContent();//显示正常内容
                }

                // page is set from requested, not incremented. For example, after pages 1 to 3
                // page is 4, and a pull-to-refresh requests page 1 and sets page to 2.
                page = requested + 1;
            }
        });
    }

    @OnClick({R.id.toReleasedynamic})
    public void onViewClicked(View view) {
        // Only the release button is bound to this handler; it is visible only on the viewer's own
        // page.
        switch (view.getId()) {
                case R.id.toReleasedynamic:
                    ActivityUtils.startActivity(ReleaseDynamicActivity.class);//跳转到发布动态页
                    break;

        }
    }
}
