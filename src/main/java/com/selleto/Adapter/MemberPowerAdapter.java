/*
 * Shows each membership benefit as a name, a description and an image loaded from its URL.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.MemberPower;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class MemberPowerAdapter extends BaseRecyclerAdapter<MemberPower> {


    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, MemberPower item) {
        holder.text(R.id.name,item.getName());
        holder.text(R.id.describe,item.getDescribe());
        // The default image shows while the benefit image loads and remains if the load fails.
        Glide.with(holder.getView(R.id.image))
                .load(item.getImage())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.image));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_member_power;
    }
}
