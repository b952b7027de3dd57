/*
 * Renders interaction notices on the user's posts: author avatar, name, gender badge and time,
 * then text that depends on the interaction type, and a thumbnail of the related post. Type 1 is a
 * comment, either on the post or as a reply to another comment; type 2 is a like.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.DynamicInteractive;
import com.selleto.utils.Api;
import com.selleto.view.Gender;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class DynamicInteractiveAdapter extends BaseRecyclerAdapter<DynamicInteractive> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic_interactive;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, DynamicInteractive item) {
        Glide.with(holder.getView(R.id.avatar)).load(item.getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into((ImageView) holder.getView(R.id.avatar));
        // Tapping the avatar opens the interacting user's profile.
        holder.click(R.id.avatar, v -> Api.getInstance().toUserInfo(item.getUser_info()));
        holder.text(R.id.name, item.getUser_info().getName());
        Gender gender = holder.getView(R.id.gender);
        gender.setGender(item.getUser_info().getGender());
        gender.setAge(item.getUser_info().getAge());
        holder.text(R.id.create_time, item.getCreate_time());
        //不同互动类型需要单独设置的附加属性
        switch (item.getType()) {
            // A comment shows the parent comment's text and a "回复：" prefix only when parent_info
            // exists; otherwise the parent line is hidden and the comment text is shown as is.
            case 1://评论
                holder.visible(R.id.parent_text, View.VISIBLE);
                if (item.getRelation_info().getParent_info() != null) {//是回复评论，不是回复动态
                    holder.visible(R.id.parent_text, View.VISIBLE);
                    holder.text(R.id.parent_text, item.getRelation_info().getParent_info().getText());
                    holder.text(R.id.text, "回复：" + item.getRelation_info().getText());
                } else {
                    holder.visible(R.id.parent_text, View.GONE);
                    holder.text(R.id.text, item.getRelation_info().getText());
                }
                break;
            // A like hides the parent line and shows fixed text; type values other than 1 and 2
            // set neither view.
            case 2://点赞
                holder.visible(R.id.parent_text, View.GONE);
                holder.text(R.id.text, "赞了你的动态");
        }
        // The thumbnail is the post's first image, so the images list must hold at least one
        // entry.
        Glide.with(holder.getView(R.id.image)).load(item.getDynamic_info().getImages().get(0)).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into((ImageView) holder.getView(R.id.image));
    }
}
