/*
 * Shows recommended users as avatar, name and a choice toggle. The toggle mirrors the model's
 * choice flag, so changing a choice means updating the model and rebinding rather than touching
 * the view.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.RecommendUser;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class RecommendUserAdapter extends BaseRecyclerAdapter<RecommendUser> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, RecommendUser model) {
        // The avatar uses the shared GlideMediaLoader request options and shows the default image
        // while loading.
        Glide.with(holder.getView(R.id.avatar))
                .load(model.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));

        holder.text(R.id.name, model.getName());
        holder.select(R.id.choice, model.getChoice());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_recommend_user;
    }
}
