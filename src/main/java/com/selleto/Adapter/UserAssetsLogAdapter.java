/*
 * Binds asset log rows whose description is built from a list of text segments, any of which may
 * be clickable. A clickable segment whose action is the USERINFO string opens a user profile
 * through Api, parsing the User from a JSON parameter. Any other action starts the activity named
 * by the action, with all parameters collected into a TreeMap. Amount, change color, time and
 * remaining balance come straight from the log entry, and the data list is passed in at
 * construction.
 */
package com.selleto.Adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.entity.Basic.UserAssetsLog;
import com.selleto.utils.Api;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserAssetsLogAdapter extends BaseRecyclerAdapter<UserAssetsLog> {

    public UserAssetsLogAdapter(List<UserAssetsLog> data) {
        super(data);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserAssetsLog model) {
        // Segments are appended in list order; a null action list leaves the description empty.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if(model.getAction() != null) {
            for (UserAssetsLog.Action action : model.getAction()) {
                // A null or empty text ends the loop, so the segments after it are skipped as well
                // as this one.
                if(action.getText() == null || action.getText().equals("")) {
                    break;
                }

                SpannableString span = new SpannableString(action.getText());
                // Segments without an action stay plain text.
                if(!(action.getAction() == null || action.getAction().equals(""))) {
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // The action string is read when the span is tapped, not when the row
                            // is bound.
                            if(action.getAction().equals("android.intent.action.USERINFO")) {
                                if(action.getParamList() == null) {
                                    return;
                                }

                                // Only the first "user_info" parameter is used, and its value must
                                // be JSON that fastjson can map to User.
                                for (UserAssetsLog.Action.Param param : action.getParamList()) {
                                    if(param.getKey().equals("user_info")) {
                                        User user_info = JSONObject.parseObject(param.getValue(), User.class);
                                        Api.getInstance().toUserInfo(user_info);
                                        break;
                                    }
                                }
                            } else {
                                // TreeMap orders parameters by key; a repeated key keeps the last
                                // value.
                                Map<String, Object> params = new TreeMap<>();
                                if(action.getParamList() != null) {
                                    for (UserAssetsLog.Action.Param param : action.getParamList()) {
                                        params.put(param.getKey(), param.getValue());
                                    }
                                }
                                ActivityUtils.startActivity(action.getAction(), params);
                            }
                        }
                    }, 0, action.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                sb.append(span);
            }
        }

        // LinkMovementMethod is installed on the same view after the text is set; without it the
        // ClickableSpans would not respond to taps.
        holder.text(R.id.desc, sb);
        ((TextView)holder.getView(R.id.desc)).setMovementMethod(LinkMovementMethod.getInstance());

        holder.text(R.id.value, model.getValue());
        // An increase_or_decrease of 1 colors the value red; any other value, including 0, colors
        // it green.
        holder.textColorId(
                R.id.value,
                model.getIncrease_or_decrease() == 1 ? R.color.xui_config_color_red : R.color.colorGreen
        );
        holder.text(R.id.create_time, model.getCreate_time());
        holder.text(R.id.surplus, model.getSurplus());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_user_assets_log;
    }
}
