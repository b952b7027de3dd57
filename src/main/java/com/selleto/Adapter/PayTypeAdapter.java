/*
 * Binds payment method rows: the method name, an icon-font glyph and color chosen by the type
 * string, a recommend badge on the first row only, and a selection mark driven by the inherited
 * selected position.
 */
package com.selleto.Adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.selleto.R;
import com.selleto.entity.Basic.PayType;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class PayTypeAdapter extends BaseRecyclerAdapter<PayType> {

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, PayType model) {
        holder.text(R.id.name, model.getName());

        IconFontTextView typeIcon = holder.getView(R.id.type);
        // Only "alipay" and "wxpay" set the glyph; any other type leaves the recycled view's
        // previous glyph and color.
        switch (model.getType()) {
            case "alipay":
                typeIcon.setText(R.string.alipay_icon);
                typeIcon.setTextColor(Color.parseColor("#1ea8cd"));
                break;
            case "wxpay":
                typeIcon.setText(R.string.wx_pay_icon);
                typeIcon.setTextColor(Color.parseColor("#1dd24f"));
                break;
        }

        // Position 0 is badged regardless of data, so list order decides which method is
        // recommended.
        holder.visible(R.id.recommend, position == 0 ? View.VISIBLE : View.GONE);
        // The mark only moves when the caller updates the selected position and rebinds the rows.
        holder.select(R.id.select, getSelectPosition() == position);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_pay_type;
    }
}
