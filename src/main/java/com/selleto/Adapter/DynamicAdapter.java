/*
 * Shows a list of DynamicInfo items, each row holding one Dynamic view that renders the whole
 * item; the adapter only hands each item to that view.
 */
package com.selleto.Adapter;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.DynamicInfo;
import com.selleto.view.Dynamic;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class DynamicAdapter extends BaseRecyclerAdapter<DynamicInfo> {
    public DynamicAdapter(List<DynamicInfo> items) {
        super(items);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, DynamicInfo item) {
        Dynamic dynamicView = holder.getView(R.id.dynamic);
        // All layout and binding of the item's fields happen inside the Dynamic view.
        dynamicView.setDynamicInfo(item);
    }
}
