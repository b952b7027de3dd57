/*
 * Shows the commodity passed in the "integral_commodity" extra and, when the submit button is
 * tapped, posts only its id to mall/submitIntegralOrder. initViews reads the extra and fills the
 * image, name and price. initListeners then sends the id from that same object, so the commodity
 * shown is the one ordered. A success toasts and closes the screen; an error toasts the server
 * message and leaves the screen open for another try.
 */
package com.selleto.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.IntegralCommodity;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.Map;
import java.util.TreeMap;

/**
 * Exchanges my points for the commodity in the "integral_commodity" extra.
 */
@Page(name = "积分兑换")
public class IntegralOrderSubmitActivity extends BaseActivity {
    /**
     * Set once in initViews and read again by the submit click.
     */
    IntegralCommodity mCommodity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order_submit;
    }

    @Override
    protected void initViews() {
        // The caller must put the commodity under this key, because the lines below dereference it
        // at once.
        mCommodity = (IntegralCommodity) getIntent().getSerializableExtra("integral_commodity");
        ImageView image = findViewById(R.id.image);
        Glide.with(image)
                .load(mCommodity.getImage_url())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into(image);
        ((TextView) findViewById(R.id.name)).setText(mCommodity.getName());
        ((TextView) findViewById(R.id.price)).setText(mCommodity.getPrice() + " 积分");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            Map<String, Object> params = new TreeMap<>();
            // The id is the only parameter; price and name are for display only.
            params.put("integral_commodity_id", mCommodity.getIntegral_commodity_id());
            new HttpUtils().post(this, "mall/submitIntegralOrder", params, new HttpUtils.Callback() {
                @Override
                public void onSuccess(Response response) {
                    XToastUtils.toast("兑换成功");
                    // Closing returns to the previous screen. If that screen is ProfitActivity,
                    // its onResume reloads the balances, so the new points total shows.
                    finish();
                }

                @Override
                public void onError(String msg) {
                    // e.g. "积分不足"
                    XToastUtils.toast(msg);
                }
            });
        });
    }
}
