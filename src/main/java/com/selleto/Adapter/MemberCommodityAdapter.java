/*
 * Shows membership plans with name, price and, when it differs, a struck-through original price,
 * and marks the base adapter's selected row as selected.
 */
package com.selleto.Adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.MemberCommodity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class MemberCommodityAdapter extends BaseRecyclerAdapter<MemberCommodity> {
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, MemberCommodity item) {

        View itemView = holder.getView(R.id.item_view);
        holder.text(R.id.name, item.getName());
        holder.text(R.id.price, "￥ " + item.getPrice());
        // Prices are compared with equals, so the original price shows only when it differs from
        // the current price.
        if (item.getOriginal_price().equals(item.getPrice())) {
            holder.visible(R.id.originalPrice, View.GONE);
        } else {
            holder.visible(R.id.originalPrice, View.VISIBLE);
            holder.text(R.id.originalPrice, "原价：" + item.getOriginal_price());
            TextView view = holder.getView(R.id.originalPrice);
            // The strike-through flag is OR-ed onto the paint's existing flags so other text flags
            // are kept.
            view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Both branches set the state, so a recycled row never keeps another row's selection.
        if (getSelectPosition() == position) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_member_commodity;
    }
}
