/*
 * Supplies string tags to a flow layout, each shown in one TextView; the type given at
 * construction picks between a selectable and a default item layout.
 */
package com.selleto.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selleto.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<String, TextView> {

    /**
     * Type values accepted by the second constructor; the single-argument constructor keeps
     * DEFAULT.
     */
    public static final int DEFAULT = 2;
    public static final int SELECT = 1;

    int tagType = DEFAULT;

    public FlowTagAdapter(Context context) {
        super(context);
    }

    public FlowTagAdapter(Context context, int type) {
        super(context);
        tagType = type;
    }

    /**
     * 获取item中的标签文本控件
     */
    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tagText);
    }

    /**
     * 根据标签类型选择布局文件
     */
    @Override
    protected int getLayoutId() {
        // Any type other than SELECT, including unknown values, falls back to the default layout.
        switch (tagType) {
            case SELECT:
                return R.layout.item_flow_tag_select;
            default:
                return R.layout.item_flow_tag_default;
        }
    }

    /**
     * 进行数据的绑定
     */
    @Override
    protected void convert(TextView holder, String itemEntry, int pos) {
        holder.setText(itemEntry);
    }
}
