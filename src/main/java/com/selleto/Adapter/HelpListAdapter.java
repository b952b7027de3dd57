/*
 * Lists help questions as an accordion in which only the base adapter's selected row shows its
 * answer and a down icon; every other row hides its answer and shows a right icon.
 */
package com.selleto.Adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.Help;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class HelpListAdapter extends BaseRecyclerAdapter<Help> {
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Help item) {
        // Numbering is 1-based: position 0 shows "1、" before the question.
        holder.text(R.id.ask, (position + 1) + "、" + item.getAsk());
        holder.text(R.id.answer, item.getAnswer());
        // Both branches set visibility and icon, so a recycled row never keeps another row's
        // expanded state.
        if (getSelectPosition() == position) {
            holder.visible(R.id.answer, View.VISIBLE);
            holder.text(R.id.icon, R.string.bottom_icon);
        }else {
            holder.visible(R.id.answer, View.GONE);
            holder.text(R.id.icon, R.string.right_icon);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_help;
    }
}
