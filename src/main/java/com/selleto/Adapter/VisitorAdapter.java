/*
 * Binds visitor records in two directions: when type is "be_visited" the visiting user is shown,
 * otherwise the visited user. From that user it loads the avatar and toggles the real-name and
 * real-person badges. It joins city, age and an income label from the global config into one label
 * line. It also shows the visit time and hands the user to the heartbeat button.
 */
package com.selleto.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Visitor;
import com.selleto.my.GlobalConfig;
import com.selleto.view.HeartbeatBtn;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends BaseRecyclerAdapter<Visitor> {
    /**
     * The shared GlobalConfig's income list maps an income index to its display text.
     */
    GlobalConfig mGlobalConfig = GlobalConfig.getInstance();
    String type;

    public VisitorAdapter(List<Visitor> data, String type) {
        super(data);

        this.type = type;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Visitor model) {
        User user_info;
        // Any type other than "be_visited" falls through to the visited user; type must be
        // non-null.
        if(type.equals("be_visited")) {
            user_info = model.getUser_info();
        } else {
            user_info = model.getBe_visited_user_info();
        }

        Glide.with(holder.getView(R.id.avatar))
                .load(user_info.getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into((ImageView) holder.getView(R.id.avatar));
        holder.text(R.id.name, user_info.getName());
        holder.visible(R.id.real_name, user_info.getIs_real_name_auth() ? View.VISIBLE : View.GONE);
        holder.visible(R.id.real_person, user_info.getIs_real_person_auth() ? View.VISIBLE : View.GONE);

        List<String> cells = new ArrayList<>();
        StringBuilder label = new StringBuilder();
        // Only the exact empty string is skipped, so a null city is still added.
        if(!"".equals(user_info.getCity())) {
            cells.add(user_info.getCity());
        }

        if(user_info.getAge() > 0) {
            cells.add(user_info.getAge() + "岁");
        }

        // Income is used as an index and is added only when it falls within the config list; with
        // 5 entries, values 0 to 4 show and -1 or 5 are dropped.
        if(user_info.getIncome() >= 0 && user_info.getIncome() < mGlobalConfig.getConfig().getIncome().size()) {
            cells.add(mGlobalConfig.getConfig().getIncome().get(user_info.getIncome()));
        }

        // Cells are joined with " | " between them, so [A, B, C] becomes "A | B | C" and no cells
        // give an empty label.
        for (int i = 0; i < cells.size(); i++) {
            if(i != 0) {
                label.append(" | ");
            }
            label.append(cells.get(i));
        }

        holder.text(R.id.label, label);
        holder.text(R.id.sign, "访问时间：" + model.getUpdate_time());
        ((HeartbeatBtn)holder.getView(R.id.heartbeatBtn)).setUserInfo(user_info);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_visitor;
    }
}
