/*
 * Renders dynamic topic cards with the name prefixed by "#", the post count followed by "动态", a
 * cover image, and a rounded, semi-transparent background.
 */
package com.selleto.Adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.DynamicTopic;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class DynamicTopicAdapter extends BaseRecyclerAdapter<DynamicTopic> {

    Context mContext;

    public DynamicTopicAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic_topic;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, DynamicTopic item) {
        holder.text(R.id.name, "#" + item.getName());
        // A count of 12 shows as "12动态".
        holder.text(R.id.count, item.getCount() + "动态");
        Glide.with(holder.getView(R.id.img).getContext()).load(item.getImg()).apply(GlideMediaLoader.getRequestOptions()).into((ImageView) holder.getView(R.id.img));
        XUILinearLayout linearLayout = holder.getView(R.id.bg);
        // Rounds the corners by 10dp converted to pixels for this context, with zero shadow
        // elevation and alpha.
        linearLayout.setRadiusAndShadow(DensityUtils.dp2px(mContext, 10), 0, 0);
        // mutate gives this view its own drawable state, so the alpha of 60 out of 255 (about 24%
        // opaque) does not change other views that share the background.
        linearLayout.getBackground().mutate().setAlpha(60);
    }
}
