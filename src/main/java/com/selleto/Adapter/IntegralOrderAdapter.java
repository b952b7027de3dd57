/*
 * Shows each points-exchange order with the exchanged item's image and name, the points spent, the
 * order status and its creation time.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.IntegralOrder;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class IntegralOrderAdapter extends BaseRecyclerAdapter<IntegralOrder> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, IntegralOrder item) {
        // Image and name come from the order's nested commodity info, so that info must be present
        // for every order or binding fails.
        Glide.with(holder.getView(R.id.image))
                .load(item.getIntegral_commodity_info().getImage_url())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.image));
        holder.text(R.id.name, item.getIntegral_commodity_info().getName());
        // The points spent are prefixed with a label, e.g. 150 becomes "花费积分：150".
        holder.text(R.id.price, "花费积分：" + item.getPrice());
        // Status and time are shown exactly as supplied, with no formatting here.
        holder.text(R.id.status, item.getStatus());
        holder.text(R.id.time, item.getCreate_time());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_integral_exchange;
    }
}
