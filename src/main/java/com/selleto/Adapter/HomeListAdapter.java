/*
 * Binds each user to a home-list row: avatar, name, verification badges, a "city | age | income"
 * label, the user's sign and a heartbeat button for that user. The income text comes from the
 * shared GlobalConfig, which must be loaded before binding.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.my.GlobalConfig;
import com.selleto.view.HeartbeatBtn;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseRecyclerAdapter<User> {
    GlobalConfig mGlobalConfig = GlobalConfig.getInstance();

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, User item) {
        Glide.with(holder.getView(R.id.avatar))
                .load(item.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, item.getName());
        holder.visible(R.id.real_name, (item.getIs_real_name_auth() ? View.VISIBLE : View.GONE));
        holder.visible(R.id.real_person, (item.getIs_real_person_auth() ? View.VISIBLE : View.GONE));
        List<String> cells = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Parts are gathered into a list first so " | " only separates parts that exist; an empty
        // city is skipped.
        if (!"".equals(item.getCity()))
            cells.add(item.getCity());
        // An age of 0 or below adds no cell.
        if (item.getAge() > 0)
            cells.add(item.getAge() + "岁");
        // Income is used as an index into the configured income list; it is shown only when 0 <=
        // income < list size, e.g. index 1 in a list of 4 shows the second entry.
        if (item.getIncome() >= 0 && item.getIncome() < mGlobalConfig.getConfig().getIncome().size())
            cells.add(mGlobalConfig.getConfig().getIncome().get(item.getIncome()));
        // For cells city, 30 and an income entry this builds "city | 30岁 | entry"; with no cells
        // the label is blank.
        for (int i = 0; i < cells.size(); i++) {
            if (i != 0)
                stringBuilder.append(" | ");
            stringBuilder.append(cells.get(i));
        }
        holder.text(R.id.label, stringBuilder);
        holder.text(R.id.sign, item.getSign());

        HeartbeatBtn heartbeatBtn = holder.getView(R.id.heartbeatBtn);
        // Handing the row's user to the button ties its action to this item; it is set on every
        // bind because rows are recycled.
        heartbeatBtn.setUserInfo(item);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_fragment_home_list;
    }
}
