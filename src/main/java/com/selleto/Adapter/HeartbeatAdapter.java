/*
 * Binds each heartbeat record to a row showing one user: avatar, name, the two verification
 * badges, a "city | age | income" label, the heartbeat time and a heartbeat button. The type
 * string fixed at construction decides which of the record's two users the row shows. The income
 * text is looked up in the shared GlobalConfig, so that config must be loaded before rows bind.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Heartbeat;
import com.selleto.my.GlobalConfig;
import com.selleto.view.HeartbeatBtn;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatAdapter extends BaseRecyclerAdapter<Heartbeat> {
    GlobalConfig mGlobalConfig = GlobalConfig.getInstance();
    /**
     * Picks the side of each record to display; it is compared with "be_heartbeat" on every bind,
     * so it must not be null.
     */
    String type;

    public HeartbeatAdapter(List<Heartbeat> list, String type) {
        super(list);
        this.type = type;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Heartbeat item) {
        User user;
        // When type is exactly "be_heartbeat" the row shows the record's user_info; any other
        // value shows be_heartbeat_user_info.
        if (type.equals("be_heartbeat"))
            user = item.getUser_info();
        else
            user = item.getBe_heartbeat_user_info();
        Glide.with(holder.getView(R.id.avatar))
                .load(user.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, user.getName());
        holder.visible(R.id.real_name, (user.getIs_real_name_auth() ? View.VISIBLE : View.GONE));
        holder.visible(R.id.real_person, (user.getIs_real_person_auth() ? View.VISIBLE : View.GONE));
        List<String> cells = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Cells are collected first so separators go only between parts that are present; an empty
        // city adds no cell.
        if (!"".equals(user.getCity()))
            cells.add(user.getCity());
        if (user.getAge() > 0)
            cells.add(user.getAge() + "岁");
        // Income is an index into the configured income list, not an amount: with a list of 3
        // entries, income 2 shows the third entry, while -1 or 3 adds no cell.
        if (user.getIncome() >= 0 && user.getIncome() < mGlobalConfig.getConfig().getIncome().size())
            cells.add(mGlobalConfig.getConfig().getIncome().get(user.getIncome()));
        // The separator goes before every cell but the first: city and age 25 give "city | 25岁",
        // and no cells leave the label empty.
        for (int j = 0; j < cells.size(); j++) {
            if (j != 0)
                stringBuilder.append(" | ");
            stringBuilder.append(cells.get(j));
        }
        holder.text(R.id.label, stringBuilder);
        holder.text(R.id.sign, "心动时间：" + item.getUpdate_time());
        HeartbeatBtn heartbeatBtn = holder.getView(R.id.heartbeatBtn);
        // The button gets the same user shown in the row, not the heartbeat record.
        heartbeatBtn.setUserInfo(user);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_heartbeat;
    }
}
