/*
 * Shows plain strings as a numbered list, prefixing each with its one-based index and a separator.
 */
package com.selleto.Adapter;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class UpgradeModeAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, String model) {
        // For example, position 0 holding "abc" shows "1、abc".
        holder.text(R.id.text, (position + 1) + "、" + model);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_upgrade_mode;
    }
}
