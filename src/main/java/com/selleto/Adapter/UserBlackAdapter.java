/*
 * Lists blocked users from each UserBlack's embedded blocked-user info: the avatar through Glide
 * with a placeholder, the name, and a time line built from a fixed prefix and the entry's update
 * time.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.UserBlack;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class UserBlackAdapter extends BaseRecyclerAdapter<UserBlack> {

    public UserBlackAdapter(List<UserBlack> data) {
        super(data);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserBlack model) {
        // getPull_black_user_info is called for both avatar and name, so every entry must include
        // it.
        Glide.with(holder.getView(R.id.avatar))
                .load(model.getPull_black_user_info().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, model.getPull_black_user_info().getName());
        // The time string is shown as received, with no formatting.
        holder.text(R.id.time, "拉黑时间：" + model.getUpdate_time());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_user_black;
    }
}
