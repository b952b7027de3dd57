/*
 * Renders a compact verification badge per UserAuth item. The type sets the icon glyph, background
 * and a name prefix. The authentication flag appends a status suffix and, when unverified,
 * replaces the type's background with the unauthenticated one.
 */
package com.selleto.Adapter;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.UserAuth;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class UserAuthAdapter extends BaseRecyclerAdapter<UserAuth> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserAuth item) {
        // Starting from an empty string means an unknown type shows only the status suffix.
        String name = "";
        switch (item.getType()) {
            case UserAuth.REAL_PERSON:
                holder.text(R.id.icon, R.string.real_person_auth_icon);
                holder.backgroundResId(R.id.icon, R.drawable.real_person_authentication_bg);
                name = "真人";
                break;
            case UserAuth.REAL_NAME:
                holder.text(R.id.icon, R.string.real_name_auth_icon);
                holder.backgroundResId(R.id.icon, R.drawable.real_name_authentication_bg);
                name = "实名";
                break;
        }

        if(item.getIs_authentication()) {
            name += "已认证";
        } else {
            name += "未认证";

            // This overrides the background set in the switch, so the switch must run first.
            holder.backgroundResId(R.id.icon, R.drawable.no_authentication_bg);
        }
        holder.text(R.id.name, name);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_user_auth;
    }
}
