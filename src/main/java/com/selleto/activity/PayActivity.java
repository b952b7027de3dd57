/*
 * Takes the order from the "pay_info" extra, shows its name and price, and lists its pay types
 * with the first one selected. The pay button builds a JSON object with order_no and the selected
 * item's type and hands its string to Pingpp.createPayment. Ping++ answers through
 * onActivityResult under Pingpp.REQUEST_CODE_PAYMENT. initData relies on initViews having run
 * first, because it fills the views and the adapter that initViews creates.
 */
package com.selleto.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.Pingpp;
import com.selleto.Adapter.PayTypeAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.PayInfo;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;

/**
 * Pays the order in the "pay_info" extra with the chosen pay type through Ping++. Only a "success"
 * answer closes the screen; the membership or coins then arrive from the server.
 */
@Page(name = "支付订单")
public class PayActivity extends BaseActivity {
    TextView mName;
    TextView mPrice;
    RecyclerView mRecyclerView;
    PayTypeAdapter mAdapter;
    /**
     * Read once in initData; the pay click takes its order_no from here, so one screen pays one
     * order.
     */
    PayInfo mPayInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        mName = findViewById(R.id.name);
        mPrice = findViewById(R.id.price);
        mRecyclerView = findViewById(R.id.recyclerView);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new PayTypeAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // RechargeActivity passes the PayInfo parsed from the mall/submitRechargeOrder answer
        // under this key. Without it, the next line fails.
        mPayInfo = (PayInfo) getIntent().getSerializableExtra("pay_info");
        mName.setText(mPayInfo.getName());
        mPrice.setText("￥ " + mPayInfo.getPrice());
        mAdapter.refresh(mPayInfo.getPay_type_list());
        // The first pay type is preselected.
        mAdapter.setSelectPosition(0);
    }

    @Override
    protected void initListeners() {
        // A tap only moves the selection; nothing is paid until the button is tapped.
        mAdapter.setOnItemClickListener((view, payType, position) -> mAdapter.setSelectPosition(position));
        findViewById(R.id.payBtn).setOnClickListener(v -> {
            if (mAdapter.getSelectItem() == null) {
                XToastUtils.toast("请选择支付方式");
                return;
            }
            JSONObject data = new JSONObject();
            data.put("order_no", mPayInfo.getOrder_no());
            data.put("pay_type", mAdapter.getSelectItem().getType());
            // Ping++ opens its own payment flow, and the outcome comes back in onActivityResult
            // below, not here.
            Pingpp.createPayment(this, data.toJSONString());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            return;
        }
        // A null intent counts as an unfinished payment and falls into the else branch.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            XToastUtils.toast("支付成功");
            finish();
        } else {
            // Unpaid: the screen stays so another pay type can be tried.
            String msg = data == null ? null : data.getStringExtra("error_msg");
            // Falls back to a fixed text when Ping++ gives no error message.
            XToastUtils.toast(TextUtils.isEmpty(msg) ? "支付未完成" : msg);
        }
    }
}
