/*
 * On each resume, loads the coin packages and my coin balance from mall/getRechargeCommodityList
 * and shows the packages in a three-column grid with the first one selected. A tap moves the
 * selection. The submit button posts the selected package's id to mall/submitRechargeOrder, parses
 * the answer as a PayInfo and starts PayActivity with it under "pay_info". This screen stays open
 * under PayActivity, so returning to it triggers onResume and a reload.
 */
package com.selleto.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.RechargeCommodityAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.PayInfo;
import com.selleto.entity.Basic.RechargeCommodity;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Coin packages and my coins. The submit button orders the selected package and opens PayActivity.
 */
@Page(name = "充值")
public class RechargeActivity extends BaseActivity {
    TextView mCoin;
    RecyclerView mRecyclerView;
    RechargeCommodityAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        mCoin = findViewById(R.id.coin);
        mRecyclerView = findViewById(R.id.recyclerView);
        WidgetUtils.initGridRecyclerView(mRecyclerView, 3, 0);
        mAdapter = new RechargeCommodityAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads on every resume, so the coins are current after a return from PayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new HttpUtils().post(this, "mall/getRechargeCommodityList", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The answer holds the package list as a nested JSON array string next to the coin
                // balance.
                JSONObject data = JSONObject.parseObject(response.data);
                List<RechargeCommodity> list = JSONObject.parseArray(data.getString("recharge_commodity_list"), RechargeCommodity.class);
                mCoin.setText(data.getString("coin"));
                mAdapter.refresh(list);
                // Each reload resets the selection to the first package and drops any earlier
                // choice.
                mAdapter.setSelectPosition(0);
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    @Override
    protected void initListeners() {
        // A tap only changes the selection; no order is made until the button is tapped.
        mAdapter.setOnItemClickListener((view, item, position) -> mAdapter.setSelectPosition(position));
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            if (mAdapter.getSelectItem() == null) {
                XToastUtils.toast("请选择充值金额");
                return;
            }
            Map<String, Object> params = new TreeMap<>();
            params.put("recharge_commodity_id", mAdapter.getSelectItem().getRecharge_commodity_id());
            new HttpUtils().post(this, "mall/submitRechargeOrder", params, new HttpUtils.Callback() {
                @Override
                public void onSuccess(Response response) {
                    // The order answer must carry what PayActivity reads: name, price,
                    // pay_type_list and order_no.
                    ActivityUtils.startActivity(PayActivity.class, "pay_info", JSONObject.parseObject(response.data, PayInfo.class));
                }

                @Override
                public void onError(String msg) {
                    XToastUtils.toast(msg);
                }
            });
        });
    }
}
