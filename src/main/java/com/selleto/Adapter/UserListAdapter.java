/*
 * Shows one list of related users whose source field depends on the type given at construction.
 * The fans, friend or focus constant picks which User inside each UserList entry supplies the
 * avatar, name, age and gender. The type stays fixed for the adapter's life, so one adapter serves
 * one kind of list.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.entity.UserList;
import com.selleto.view.Gender;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<UserList> {
    /**
     * These three strings are the only type values bindData accepts.
     */
    public static final String USER_LIST_TYPE_FANS = "fans";
    public static final String USER_LIST_TYPE_FRIEND = "friend";
    public static final String USER_LIST_TYPE_FOCUS = "focus";

    /**
     * Switching on a null type throws NullPointerException on the first bind.
     */
    String type;

    public UserListAdapter(List<UserList> data, String type) {
        super(data);

        this.type = type;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserList model) {
        User user_info = null;
        switch (type) {
            case USER_LIST_TYPE_FANS:
                user_info = model.getUser_info();
                break;
            case USER_LIST_TYPE_FRIEND:
                user_info = model.getFriend_info();
                break;
            case USER_LIST_TYPE_FOCUS:
                user_info = model.getFocus_user_info();
                break;
            default:
                // Any other type fails on the first bind rather than at construction.
                throw new IllegalStateException("Unexpected value: " + type);
        }
        Glide.with(holder.getView(R.id.avatar))
                .load(user_info.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, user_info.getName());
        // The gender view receives age and gender separately from the chosen user.
        Gender gender = holder.getView(R.id.gender);
        gender.setAge(user_info.getAge());
        gender.setGender(user_info.getGender());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_user_list;
    }
}
