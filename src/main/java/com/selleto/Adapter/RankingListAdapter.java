/*
 * Fills ranking rows from each RankingList entry's embedded user info: the avatar loaded by Glide
 * with the shared GlideMediaLoader options and a default placeholder, then name, rank number,
 * value and signature.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.RankingList;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class RankingListAdapter extends BaseRecyclerAdapter<RankingList> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, RankingList model) {
        // getUser_info is dereferenced for avatar, name and sign, so every entry must carry user
        // info.
        Glide.with(holder.getView(R.id.avatar))
                .load(model.getUser_info().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, model.getUser_info().getName());
        // the first three places are shown elsewhere, so this list starts at 4
        holder.text(R.id.ranking, Integer.toString(position + 4));
        // The real-person badge is shown on every row without consulting the model.
        holder.getView(R.id.real_person).setVisibility(View.VISIBLE);
        holder.text(R.id.value, model.getValue());
        holder.text(R.id.sign, model.getUser_info().getSign());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_ranking_list;
    }
}
