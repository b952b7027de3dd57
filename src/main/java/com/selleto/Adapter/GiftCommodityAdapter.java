/*
 * Renders gift shop items with image, name and price, and marks the row at the base adapter's
 * selected position as selected so its background can show the choice.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.GiftCommodity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class GiftCommodityAdapter extends BaseRecyclerAdapter<GiftCommodity> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_gift_mall;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, GiftCommodity item) {
        ImageView giftImage = holder.getView(R.id.giftUrl);
        Glide.with(giftImage.getContext()).load(item.getGift_url()).apply(GlideMediaLoader.getRequestOptions()).into(giftImage);
        holder.text(R.id.giftName,item.getGift_name());
        holder.text(R.id.giftPrice,item.getGift_price());
        View itemView = holder.getView(R.id.item_view);
        // Both branches set the flag explicitly because a recycled row may still carry the
        // selected state from another position.
        if(getSelectPosition()==position){
            itemView.setSelected(true);
        }else {
            itemView.setSelected(false);
        }
    }

}
