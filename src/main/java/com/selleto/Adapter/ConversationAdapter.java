/*
 * Binds each chat conversation to one row: avatar, name, unread badge, a preview of the last
 * message and a short time label. bindData builds the preview from the last message's element
 * type, then adds a send-status prefix to the user's own messages, then picks a date pattern by
 * comparing the message time with midnight of the current day at UTC+8. The user given to the
 * constructor decides, for incoming text, whether a locked message is hidden behind a placeholder.
 */
package com.selleto.Adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.ActionElem;
import com.selleto.entity.Basic.CloudCustomData;
import com.selleto.entity.CustomElem;
import com.selleto.my.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConversationAdapter extends BaseRecyclerAdapter<V2TIMConversation> {

    /**
     * The signed-in user; its VIP flag is read on every bind of an incoming text message.
     */
    User mMyUser;

    public ConversationAdapter(User myUser) {
        mMyUser = myUser;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_conversation;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, V2TIMConversation item) {

        ImageView face = holder.getView(R.id.face);
        TextView unread = holder.getView(R.id.unread);
        TextView name = holder.getView(R.id.name);
        TextView date = holder.getView(R.id.date);

        //加载会话头像和名称
        Glide.with(face.getContext()).load(item.getFaceUrl()).apply(GlideMediaLoader.getRequestOptions()).into(face);
        name.setText(item.getShowName());
        //是否显示未读数
        if (item.getUnreadCount() > 0) {
            unread.setVisibility(View.VISIBLE);
            unread.setText(Integer.toString(item.getUnreadCount()));
        } else { //隐藏未读数
            unread.setVisibility(View.GONE);
        }
        //是否显示最新消息
        if (item.getLastMessage() != null) {
            date.setVisibility(View.VISIBLE);
            V2TIMMessage v2TIMMessage = item.getLastMessage();
            StringBuilder lastMsgText = new StringBuilder();
            // Reset to grey on every bind because rows are recycled, so a red from an earlier
            // locked preview would otherwise stay on this row.
            holder.textColorId(R.id.lastMsg, R.color.colorSecondaryGrey);
            switch (v2TIMMessage.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    // The placeholder is chosen only when all hold: the message is incoming, the
                    // viewer is not VIP, the cloud custom data is non-null and non-empty, and its
                    // parsed locking flag is true.
                    if (!v2TIMMessage.isSelf() && !mMyUser.getUserInfo().getIs_vip() && v2TIMMessage.getCloudCustomData() != null && !v2TIMMessage.getCloudCustomData().equals("") && JSONObject.parseObject(v2TIMMessage.getCloudCustomData(), CloudCustomData.class).getLocking()) {
                        holder.textColorId(R.id.lastMsg, R.color.xui_config_color_red);
                        lastMsgText.append("[神秘消息]");
                    } else {
                        lastMsgText.append(v2TIMMessage.getTextElem().getText());
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    lastMsgText.append("[图片]");
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    try {
                        // Custom element data is JSON; any exception in this block, such as a
                        // missing sub-element, is logged below and the preview keeps whatever had
                        // been appended so far.
                        CustomElem customElem = JSONObject.parseObject(v2TIMMessage.getCustomElem().getData(), CustomElem.class);
                        // A non-empty preset preview text wins, and the break leaves the outer
                        // switch, so the custom type switch is skipped.
                        if (!customElem.getLastMsgText().isEmpty()) {
                            lastMsgText.append(customElem.getLastMsgText());
                            break;
                        }
                        switch (customElem.getElemType()) {
                            case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP:
                            case CustomElem.CUSTOM_ELEM_TYPE_ACTION:
                                // Text tips and actions join every action text with no separator. A null
                                // action list throws and is caught below.
                                lastMsgText = new StringBuilder();
                                if (customElem.getActionElem() != null) {
                                    for (ActionElem.Action action : customElem.getActionElem().getActionList()) {
                                        lastMsgText.append(action.getText());
                                    }
                                }
                                break;
                            case CustomElem.CUSTOM_ELEM_TYPE_GIFT:
                                // Own gifts read "送出", incoming ones "收到"; for example gift_name
                                // "花" and number 3 on an incoming message give "收到礼物[花 × 3]".
                                lastMsgText.append(v2TIMMessage.isSelf() ? "送出" : "收到");
                                lastMsgText.append("礼物").append("[").append(customElem.getGiftElem().getGift_name()).append(" × ").append(customElem.getGiftElem().getNumber()).append("]");
                                break;
                            case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY:
                                lastMsgText.append(customElem.getSincerelyElem().getText());
                                break;
                            default:
                                lastMsgText.append("[不支持此消息类型]");
                                break;
                        }
                    } catch (Exception e) {
                        // String.valueOf turns a null exception message into the text "null" so
                        // the log call always gets a string.
                        Log.e("ImBinder", String.valueOf(e.getMessage()));
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    lastMsgText.append("[语音]");
                    break;
                default:
                    lastMsgText.append("[不支持此消息类型]");
                    break;
            }
            // The prefix is inserted at index 0 after the preview is complete, so an own image
            // still sending shows "[发送中][图片]".
            if (v2TIMMessage.isSelf()) {
                // Only own messages get a status prefix. Sending and failed add one, and any
                // other status leaves the text as is.
                switch (v2TIMMessage.getStatus()) {
                    case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                        lastMsgText.insert(0, "[发送中]");
                        break;
                    case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                        lastMsgText.insert(0, "[发送失败]");
                        break;
                }
            }
            holder.text(R.id.lastMsg, lastMsgText.toString());
            SimpleDateFormat sdf;
            // Seconds since the epoch, the same unit as the message timestamp.
            long now = System.currentTimeMillis() / 1000;
            // 28800 seconds is eight hours; for now = 3600 (01:00 UTC, 09:00 at UTC+8) the
            // remainder is 32400, giving -28800, which is 00:00 at UTC+8 that day.
            now = now - ((28800 + now) % 86400);                                                  //当天零点（北京时间）

            // Messages since midnight show a 12-hour time with an am/pm marker from the default
            // locale.
            if (v2TIMMessage.getTimestamp() >= now) {
                sdf = new SimpleDateFormat("ah:mm");
            } else if (v2TIMMessage.getTimestamp() >= now - 86400) {
                // The Chinese characters are not pattern letters, so this format always prints the
                // literal "昨天".
                sdf = new SimpleDateFormat("昨天");
            } else if (v2TIMMessage.getTimestamp() >= now - 86400 * 7) {
                // Messages within the seven days before midnight show the day-of-week name.
                sdf = new SimpleDateFormat("E");
            } else {
                sdf = new SimpleDateFormat("M月d日");
            }
            // The timestamp is in seconds and Date needs milliseconds, hence the factor 1000.
            date.setText(sdf.format(new Date(v2TIMMessage.getTimestamp() * 1000)));
        } else { //隐藏最新消息
            // The preview is cleared because a recycled row may still hold another conversation's
            // text.
            holder.text(R.id.lastMsg, "");
            date.setVisibility(View.GONE);
        }
    }
}
