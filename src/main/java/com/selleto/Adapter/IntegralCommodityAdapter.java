/*
 * Shows each points-mall item with its image, name and price in points.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.IntegralCommodity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class IntegralCommodityAdapter extends BaseRecyclerAdapter<IntegralCommodity> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, IntegralCommodity item) {
        // The default image shows until the image URL loads, and stays if it fails.
        Glide.with(holder.getView(R.id.image))
                .load(item.getImage_url())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.image));
        holder.text(R.id.name, item.getName());
        // The price is shown as points, e.g. 200 becomes "200 积分".
        holder.text(R.id.price, item.getPrice() + " 积分");
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_integral_mall;
    }
}
