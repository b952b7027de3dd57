/*
 * Binds each UserAuth row of the verification list. The item's type picks the icon glyph, icon
 * background and title. Its two flags choose between a done marker and an action button. The click
 * handler reads the same flags when tapped, so only a row that is neither authenticated nor
 * waiting opens the verification screen for its type. Items come through the inherited
 * BaseRecyclerAdapter data, and every row inflates the same layout.
 */
package com.selleto.Adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.activity.RealNameAuthActivity;
import com.selleto.activity.RealPersonAuthActivity;
import com.selleto.entity.Basic.UserAuth;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.app.ActivityUtils;

public class MyUserAuthAdapter extends BaseRecyclerAdapter<UserAuth> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserAuth item) {
        // A type matching neither constant leaves the icon and name untouched, so a recycled
        // holder keeps whatever an earlier row set there.
        switch (item.getType()) {
            case UserAuth.REAL_PERSON:
                holder.text(R.id.icon, R.string.real_person_auth_icon);
                holder.backgroundResId(R.id.icon, R.drawable.real_person_authentication_bg);
                holder.text(R.id.name, "真人认证");
                break;
            case UserAuth.REAL_NAME:
                holder.text(R.id.icon, R.string.real_name_auth_icon);
                holder.backgroundResId(R.id.icon, R.drawable.real_name_authentication_bg);
                holder.text(R.id.name, "实名认证");
                break;
        }

        // Authenticated rows hide the button entirely; the waiting flag only decides the button's
        // label and background when authentication is false.
        if (item.getIs_authentication()) {
            holder.visible(R.id.authIcon, View.VISIBLE);
            holder.visible(R.id.authBtn, View.GONE);
        } else {
            holder.visible(R.id.authIcon, View.GONE);
            holder.visible(R.id.authBtn, View.VISIBLE);

            if (item.getIs_wait_authentication()) {
                holder.text(R.id.authBtn, "待审核");
                holder.backgroundResId(R.id.authBtn, R.drawable.enabled_round_button);
            } else {
                holder.text(R.id.authBtn, "去认证");
                holder.backgroundResId(R.id.authBtn, R.drawable.default_round_button);
            }
        }

        // A tap on a waiting row does nothing even though its button is visible, because the check
        // below needs both flags to be false.
        holder.click(R.id.authBtn, v -> {
            if (!item.getIs_authentication() && !item.getIs_wait_authentication()) {
                switch (item.getType()) {
                    case UserAuth.REAL_PERSON:
                        ActivityUtils.startActivity(RealPersonAuthActivity.class);
                        break;
                    case UserAuth.REAL_NAME:
                        ActivityUtils.startActivity(RealNameAuthActivity.class);
                        break;
                }

            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_my_user_auth;
    }
}
