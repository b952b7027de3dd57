package com.selleto.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.Adapter.RankingListAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.RankingList;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RankingListFragment extends BaseFragment {
    @BindView(R.id.ranking1avatar)
    RadiusImageView ranking1avatar;
    @BindView(R.id.ranking1name)
    TextView ranking1name;
    @BindView(R.id.ranking1value)
    TextView ranking1value;
    @BindView(R.id.ranking2avatar)
    RadiusImageView ranking2avatar;
    @BindView(R.id.ranking2name)
    TextView ranking2name;
    @BindView(R.id.ranking2value)
    TextView ranking2value;
    @BindView(R.id.ranking3avatar)
    RadiusImageView ranking3avatar;
    @BindView(R.id.ranking3name)
    TextView ranking3name;
    @BindView(R.id.ranking3value)
    TextView ranking3value;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    RankingListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initViews() {
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new RankingListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> map = new TreeMap<String, Object>();
        httpUtils.post(getContext(), "rankingList/getRankingList", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                List<RankingList> ranking = JSONObject.parseArray(response.data, RankingList.class);
                if (ranking.size() >= 1) {
                    Glide.with(ranking1avatar).load(ranking.get(0).getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into(ranking1avatar);
                    ranking1name.setText(ranking.get(0).getUser_info().getName());
                    ranking1value.setText(ranking.get(0).getValue());
                }
                if (ranking.size() >= 2) {
                    Glide.with(ranking2avatar).load(ranking.get(1).getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into(ranking2avatar);
                    ranking2name.setText(ranking.get(1).getUser_info().getName());
                    ranking2value.setText(ranking.get(1).getValue());
                }
                if (ranking.size() >= 3) {
                    Glide.with(ranking3avatar).load(ranking.get(2).getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into(ranking3avatar);
                    ranking3name.setText(ranking.get(2).getUser_info().getName());
                    ranking3value.setText(ranking.get(2).getValue());
                }
                if (ranking.size() >= 4) {
                    mAdapter.loadMore(ranking.subList(3, ranking.size()));
                }
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });

    }
}
