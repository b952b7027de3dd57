/*
 * Renders recharge packages: amount, price with a currency prefix, an optional bonus line, a
 * discount suffix, an optional activity tag, and a selected state on the row view that matches the
 * adapter's selected position.
 */
package com.selleto.Adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.RechargeCommodity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class RechargeCommodityAdapter extends BaseRecyclerAdapter<RechargeCommodity> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, RechargeCommodity model) {
        View item_view = holder.getView(R.id.item_view);

        holder.text(R.id.number, Integer.toString(model.getNumber()));
        holder.text(R.id.price, "￥ "+ model.getPrice());
        // A zero or negative bonus hides the label; a bonus of 50 shows it with 50 inserted into
        // the text.
        if(model.getGive_away() <= 0) {
            holder.visible(R.id.give_away, View.GONE);
        } else {
            holder.visible(R.id.give_away, View.VISIBLE);
            holder.text(R.id.give_away, "赠送"+ model.getGive_away() +"金币");
        }
        holder.text(R.id.discount, model.getDiscount() + "折");

        // Both branches set the state explicitly because holders are recycled and would otherwise
        // keep a stale selection.
        if(getSelectPosition() == position) {
            item_view.setSelected(true);
        } else {
            item_view.setSelected(false);
        }

        // Only the exact empty string hides the tag; a null activity goes to the else branch.
        if("".equals(model.getActivity())) {
            holder.visible(R.id.activity, View.GONE);
        } else {
            holder.visible(R.id.activity, View.VISIBLE);
            holder.text(R.id.activity, model.getActivity());
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_recharge_commodity;
    }
}
