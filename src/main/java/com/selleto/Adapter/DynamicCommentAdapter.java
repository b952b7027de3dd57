/*
 * Renders comment rows with the author's avatar, name, gender and age badge, text and time, and
 * nests replies by giving each row's inner RecyclerView a fresh DynamicCommentAdapter over that
 * comment's son_comment list. The son click listener stored here is passed to each nested adapter
 * as its plain item listener, so it reaches only first-level replies; a nested adapter's own son
 * listener stays null, so deeper replies get none.
 */
package com.selleto.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.DynamicComment;
import com.selleto.utils.Api;
import com.selleto.view.Gender;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.List;

public class DynamicCommentAdapter extends BaseRecyclerAdapter<DynamicComment> {
    private Context context;

    public DynamicCommentAdapter(List<DynamicComment> items, Context context) {
        super(items);
        this.context = context;
    }

    /**
     * Applied when a row is bound, so it only reaches nested lists bound after it is set.
     */
    private RecyclerViewHolder.OnItemClickListener<DynamicComment> mSonClickListener = null;

    public void setSonOnItemClickListener(RecyclerViewHolder.OnItemClickListener<DynamicComment> listener) {
        mSonClickListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic_comment;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, DynamicComment item) {
        Glide.with(holder.getView(R.id.avatar)).load(item.getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.xui_ic_default_img).into((ImageView) holder.getView(R.id.avatar));
        // Tapping the avatar opens that author's profile through the shared Api instance.
        holder.getView(R.id.avatar).setOnClickListener(view -> Api.getInstance().toUserInfo(item.getUser_info()));
        holder.text(R.id.name,item.getUser_info().getName());
        Gender gender = holder.getView(R.id.gender);
        gender.setAge(item.getUser_info().getAge());
        gender.setGender(item.getUser_info().getGender());
        holder.text(R.id.text,item.getText());
        holder.text(R.id.create_time,item.getCreate_time());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The reply list must be non-null; an empty one hides the nested list.
        if (item.getSon_comment().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            WidgetUtils.initRecyclerView(recyclerView, 0);
            // A new nested adapter is built on every bind, carrying the same context down.
            DynamicCommentAdapter adapter = new DynamicCommentAdapter(item.getSon_comment(),context);
            if (mSonClickListener != null) {
                adapter.setOnItemClickListener(mSonClickListener);
            }
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
