/*
 * Shows each invited user with avatar, name, invite grade, invite time and the cumulative income
 * that invite has brought.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.UserInvite;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class InviteUserAdapter extends BaseRecyclerAdapter<UserInvite> {

    /**
     * The list given here becomes the adapter's initial data through the base adapter.
     */
    public InviteUserAdapter(List<UserInvite> list) {
        super(list);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserInvite item) {
        // Avatar and name come from the nested user info, so every invite record needs it to bind.
        Glide.with(holder.getView(R.id.avatar))
                .load(item.getUser_info().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, item.getUser_info().getName());
        holder.text(R.id.invite_grade, item.getInvite_grade());
        holder.text(R.id.create_time, item.getCreate_time());
        // Grade, time and income are passed to the text views as received.
        holder.text(R.id.income_value, item.getCumulative_income_value());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_invite_user;
    }
}
