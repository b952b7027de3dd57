/*
 * Renders a user's received gifts, each with the gift's image, its name and how many were
 * received.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.GiftWall;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class GiftWallAdapter extends BaseRecyclerAdapter<GiftWall> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_gift_wall;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, GiftWall item) {
        ImageView giftImage = holder.getView(R.id.giftUrl);
        Glide.with(giftImage.getContext()).load(item.getGift_commodity_info().getGift_url()).apply(GlideMediaLoader.getRequestOptions()).into(giftImage);
        holder.text(R.id.giftName,item.getGift_commodity_info().getGift_name());
        // A number of 3 shows as " × 3".
        holder.text(R.id.number," × "+item.getNumber());
    }
}
