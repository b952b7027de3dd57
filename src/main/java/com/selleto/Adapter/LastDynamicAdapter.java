/*
 * Shows the latest dynamic's images as a grid in which an empty string stands for an add tile that
 * opens the release-dynamic screen. Image URLs are loaded with Glide behind a default placeholder.
 */
package com.selleto.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.activity.ReleaseDynamicActivity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.ActivityUtils;

public class LastDynamicAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
        // 空字符串表示添加按钮
        if (item.equals("")) {
            ImageView image = holder.getView(R.id.image);
            image.setImageResource(R.drawable.ic_add_image);
            holder.click(R.id.image, view -> {
                // Opens the release screen as a new activity without passing data.
                ActivityUtils.startActivity(ReleaseDynamicActivity.class);
            });
        } else {
            // A recycled add tile must not keep its click.
            holder.click(R.id.image, null);
            // Glide is tied to the view's context, so loads follow the hosting screen's lifecycle.
            Glide.with(holder.getView(R.id.image).getContext())
                    .load(item)
                    .apply(GlideMediaLoader.getRequestOptions())
                    .placeholder(R.drawable.xui_ic_default_img)
                    .into((ImageView) holder.getView(R.id.image));
        }

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_last_dynamic;
    }
}
