/*
 * Shows each help category as an icon and a name, with the icon chosen from four drawables by the
 * category's numeric type.
 */
package com.selleto.Adapter;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.HelpClass;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class HelpClassAdapter extends BaseRecyclerAdapter<HelpClass> {


    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, HelpClass item) {
        // Types 1 to 4 map in order to help_class_01 through help_class_04; any other type sets no
        // image, and only the name is bound.
        switch (item.getType()) {
            case 1:
                holder.image(R.id.image, R.drawable.help_class_01);
                break;
            case 2:
                holder.image(R.id.image, R.drawable.help_class_02);
                break;
            case 3:
                holder.image(R.id.image, R.drawable.help_class_03);
                break;
            case 4:
                holder.image(R.id.image, R.drawable.help_class_04);
                break;
            default:
                break;
        }
        holder.text(R.id.name, item.getName());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_help_class;
    }
}
