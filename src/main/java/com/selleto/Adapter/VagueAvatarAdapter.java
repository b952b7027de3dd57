/*
 * Shows avatar URLs as blurred images. Glide decodes each URL to a Bitmap, and the callback runs
 * it through FastBlurUtil with a fixed argument of 15 before placing it in the row's ImageView.
 */
package com.selleto.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selleto.R;
import com.selleto.utils.FastBlurUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class VagueAvatarAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, String model) {
        // The target is a SimpleTarget rather than the ImageView, and no placeholder is set, so
        // the view changes only when onResourceReady runs.
        Glide.with(holder.getView(R.id.avatar))
                .asBitmap()
                .load(model)
                .apply(GlideMediaLoader.getRequestOptions())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The blur runs on the decoded bitmap inside the callback, and only the
                        // blurred copy is displayed.
                        Bitmap vagueBitmap = FastBlurUtil.getBlurBitmap(resource, 15);
                        ((ImageView)holder.getView(R.id.avatar)).setImageBitmap(vagueBitmap);
                    }
                });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_vague_avatar;
    }
}
