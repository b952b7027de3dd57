/*
 * Renders a chat conversation of IM SDK messages in a RecyclerView, one row per V2TIMMessage held
 * in the base adapter's mData list. getItemViewType maps each message's element type to one of
 * seven view types; for custom elements it uses the elemType parsed from the JSON payload.
 * getViewHolder inflates a shared row shell and fills its frame with the layout for that type.
 * bindData then fills the row: date header, left or right placement, avatar, send and read status,
 * the integral label, and type-specific content, including locking of incoming text, image and
 * sound. Clicks open member or gift dialogs on the ChatActivity, play audio through the shared
 * AudioPlayer, or send a reply through the activity.
 */
package com.selleto.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.activity.ChatActivity;
import com.selleto.entity.Basic.ActionElem;
import com.selleto.entity.Basic.CloudCustomData;
import com.selleto.entity.ChatInfo;
import com.selleto.entity.CustomElem;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.Audio.AudioPlayer;
import com.selleto.utils.Dialog;
import com.selleto.utils.Utils;
import com.selleto.view.ImageViewInfo;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Rows are recycled, so many branches in bindData reset the visibility, colour or click handler
 * that another branch may have changed on the same row.
 */
public class MessageAdapter extends BaseRecyclerAdapter<V2TIMMessage> {
    /**
     * mMyUser and mChatInfo feed the locking check in bindData: an incoming message can be locked
     * only when the local user's info reports is_vip false and the chat's user info reports
     * is_svip false.
     */
    User mMyUser;
    ChatInfo mChatInfo;

    /**
     * View type codes returned by getItemViewType and switched on in getViewHolder to pick the
     * inner layout; a new type needs a case in both places.
     */
    private final int TEXT_VIEW_TYPE = 1;
    private final int IMAGE_VIEW_TYPE = 2;
    private final int SOUND_VIEW_TYPE = 3;
    private final int GIFT_VIEW_TYPE = 4;
    private final int TEXT_TIP_VIEW_TYPE = 5;
    private final int SINCERELY_VIEW_TYPE = 6;
    private final int NO_SUPPOR_VIEW_TYPE = 7;

    /**
     * Screen width in pixels, read once in the constructor; it sets the image bounds (30% and 60%
     * of it) and the text tip width (80% of it).
     */
    private int widthPixels;
    /**
     * Kept for member and gift dialogs, for starting intents from action spans and for sending the
     * reply chosen in a sincerely message.
     */
    private ChatActivity mActivity;

    /**
     * Reads the default display's metrics once through the activity's window manager, so a later
     * change of screen width is not picked up by this adapter.
     */
    public MessageAdapter(ChatActivity activity,ChatInfo mChatInfo, User mMyUser) {
        super();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        this.mActivity = activity;
        this.mMyUser = mMyUser;
        this.mChatInfo = mChatInfo;
    }

    @Override
    public int getItemViewType(int position) {
        V2TIMMessage message = mData.get(position);
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return TEXT_VIEW_TYPE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return IMAGE_VIEW_TYPE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return SOUND_VIEW_TYPE;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // Custom messages carry a JSON payload whose elemType picks the layout; a payload
                // that fails to parse falls back to the unsupported layout.
                int type = 0;
                try {
                    CustomElem custom = JSONObject.parseObject(message.getCustomElem().getData(), CustomElem.class);
                    type = custom.getElemType();
                } catch (Exception e) {
                    Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
                    return NO_SUPPOR_VIEW_TYPE;
                }
                switch (type) {
                    case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY:
                        return SINCERELY_VIEW_TYPE;
                    case CustomElem.CUSTOM_ELEM_TYPE_GIFT:
                        return GIFT_VIEW_TYPE;
                    case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP:
                        return TEXT_TIP_VIEW_TYPE;
                    // Action messages reuse the text layout because bindData writes their
                    // clickable spans into the same R.id.text view.
                    case CustomElem.CUSTOM_ELEM_TYPE_ACTION:
                        return TEXT_VIEW_TYPE;
                }
                // A custom elemType with no matching case also gets the unsupported layout.
                return NO_SUPPOR_VIEW_TYPE;
            default:
                return NO_SUPPOR_VIEW_TYPE;
        }
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, V2TIMMessage message) {
        // Timestamps are in seconds (they are multiplied by 1000 for Date), so the header is
        // hidden when this message comes at most 300 seconds after the previous one; the first row
        // always shows it.
        if(position != 0 && message.getTimestamp() - mData.get(position - 1).getTimestamp() <= 300) {
            holder.visible(R.id.date, View.GONE);
        }else {
            long nowTimestamp = System.currentTimeMillis() / 1000;
            // Start of the current day on a UTC+8 clock: shift by eight hours, take the remainder
            // within a day and subtract it. For now = 100000, (100000 + 28800) % 86400 = 42400, so
            // the start is 57600, and 57600 + 28800 is exactly one day.
            long todayStartTimestamp = nowTimestamp - (nowTimestamp + 3600 * 8) % (3600 * 24);//当天开始时间戳
            // The pattern grows with the message's age: time only for today, a yesterday prefix
            // for the day before, the weekday within the last seven days, and month and day before
            // that.
            String pattern;
            if(message.getTimestamp() >= todayStartTimestamp) {
                pattern = "ah:mm";
            }else if(message.getTimestamp() >= todayStartTimestamp - 86400) {
                pattern = "昨天 ah:mm";
            }else if(message.getTimestamp() >= todayStartTimestamp - 86400 * 7) {
                pattern = "E ah:mm";
            }else {
                pattern = "M月d日 ah:mm";
            }
            holder.text(R.id.date, new SimpleDateFormat(pattern).format(new Date(message.getTimestamp() * 1000)))
                    .visible(R.id.date, View.VISIBLE);
        }
        final LinearLayout contentBox = holder.getView(R.id.contentBox);
        final LinearLayout content = holder.getView(R.id.content);
        ImageView faceView;
        // Own messages put the content after the avatar slot and others before it; content is
        // removed first because addView throws if the child still has a parent.
        if(message.isSelf()) {
            holder.visible(R.id.right_face, View.VISIBLE)
                    .visible(R.id.left_face, View.GONE);
            faceView = holder.getView(R.id.right_face);
            holder.backgroundResId(R.id.frame, R.drawable.message_text_send_bg);
            contentBox.removeView(content);
            contentBox.addView(content);
        }else {
            holder.visible(R.id.right_face, View.GONE)
                    .visible(R.id.left_face, View.VISIBLE);
            faceView = holder.getView(R.id.left_face);
            holder.backgroundResId(R.id.frame, R.drawable.message_text_receive_bg);
            contentBox.removeView(content);
            contentBox.addView(content, 0);
        }
        // The avatar is loaded into whichever face view is visible for this direction.
        Glide.with(faceView.getContext())
                .load(message.getFaceUrl())
                .apply(GlideMediaLoader.getRequestOptions())
                .into(faceView);

        // The sending indicator appears only on own messages still in the sending state.
        if(message.isSelf()) {
            if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                holder.visible(R.id.sendingStatus, View.VISIBLE);
            } else {
                holder.visible(R.id.sendingStatus, View.GONE);
            }
        }else {
            holder.visible(R.id.sendingStatus, View.GONE);
        }

        // The failure marker shows for any failed message; otherwise it is hidden and its click
        // handler cleared.
        if(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            holder.visible(R.id.sendStatus, View.VISIBLE);
        }else {
            holder.visible(R.id.sendStatus, View.GONE)
                    .click(R.id.sendStatus, null);
        }


        // The read label appears only on own messages that were sent successfully, with one of two
        // texts chosen by isPeerRead.
        if(message.isSelf() && V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC == message.getStatus()) {
            holder.visible(R.id.isRead, View.VISIBLE);
            if(message.isPeerRead()) {
                holder.text(R.id.isRead, "已读");
            }else {
                holder.text(R.id.isRead, "未读");
            }
        }else {
            holder.visible(R.id.isRead, View.GONE);
        }

        TextView integral = holder.getView(R.id.integral);
        // The integral label comes from the cloudCustomData JSON of incoming messages; it is
        // hidden for own messages, for missing or empty data and for an empty integral value.
        if(!message.isSelf() && message.getCloudCustomData() != null && !message.getCloudCustomData().equals("")) {
            CloudCustomData cloudCustomData = JSONObject.parseObject(message.getCloudCustomData(), CloudCustomData.class);
            if(cloudCustomData != null && !cloudCustomData.getIntegral().equals("")) {
                integral.setVisibility(View.VISIBLE);
                integral.setText(cloudCustomData.getIntegral());
            }else {
                integral.setVisibility(View.GONE);
            }
        }else {
            integral.setVisibility(View.GONE);
        }

        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                // An incoming text is masked when the local user is not VIP, the chat's user is
                // not SVIP and cloudCustomData marks it locked; the red notice opens the member
                // dialog with arguments 1 and 0, and break skips the real text.
                if(!message.isSelf() && !mMyUser.getUserInfo().getIs_vip() && !mChatInfo.getUser_info().getIs_svip() && message.getCloudCustomData() != null && !message.getCloudCustomData().equals("")) {
                    CloudCustomData customData = JSONObject.parseObject(message.getCloudCustomData(), CloudCustomData.class);
                    if(customData != null && customData.getLocking()) {
                        holder.text(R.id.text, "消息包含联系方式，点击查看。").textColorId(R.id.text, R.color.xui_config_color_red);
                        holder.click(R.id.text, (v)-> Dialog.createMemberCommodityDialog(mActivity, 1, 0));
                        break;
                    }
                }

                // The unlocked path restores black text and removes the click handler, since a
                // recycled row may still carry the locked styling.
                holder.text(R.id.text, message.getTextElem().getText());
                holder.textColorId(R.id.text, R.color.colorBlack);
                holder.click(R.id.text, null);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                // The same locking rule as text: a locked image is hidden and the lock view shown,
                // and tapping it opens the member dialog.
                if(!message.isSelf() && !mMyUser.getUserInfo().getIs_vip() && !mChatInfo.getUser_info().getIs_svip() && message.getCloudCustomData() != null && !message.getCloudCustomData().equals("")) {
                    CloudCustomData cloudCustomData = JSONObject.parseObject(message.getCloudCustomData(), CloudCustomData.class);
                    if(cloudCustomData.getLocking()) {
                        holder.visible(R.id.image, View.GONE);
                        holder.visible(R.id.isLocking, View.VISIBLE);
                        holder.click(R.id.isLocking, v -> Dialog.createMemberCommodityDialog(mActivity, 1, 0));
                        break;
                    }
                }
                // Unlocked images restore both views, undoing a locked state left on a recycled
                // row.
                holder.visible(R.id.image, View.VISIBLE);
                holder.visible(R.id.isLocking, View.GONE);
                ImageView imageView = holder.getView(R.id.image);

                String url;
                // While sending or after a failed send the image exists only at its local path;
                // otherwise the first entry of the server image list supplies the URL and its
                // size.
                if(message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING || message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                    url = message.getImageElem().getPath();
                }else{
                    url = message.getImageElem().getImageList().get(0).getUrl();
                    int height = message.getImageElem().getImageList().get(0).getHeight();
                    int width = message.getImageElem().getImageList().get(0).getWidth();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Images are fitted between 30% and 60% of the screen width, keeping the
                    // aspect ratio. With widthPixels 1080 (max 648, min 324), 1296x864 has ratio
                    // 1.5 and becomes 648x432, 200x100 has ratio 2 and becomes 324x162, and
                    // 500x400 keeps its own size.
                    int maxSize = (int) (widthPixels * 0.6);
                    int minSize = (int) (widthPixels * 0.3);
                    if (width > maxSize || height > maxSize) {//防止图片太大显示不完全
                        float ratio = (float) width / height;
                        if (ratio > 1) {//横图尺寸
                            params.width = maxSize;
                            params.height = (int) (maxSize / ratio);
                        } else {
                            // Portrait or square images give the limit to the height and scale the
                            // width by the ratio; for 600x1200 that is 324x648.
                            params.width = (int) (maxSize * ratio);
                            params.height = maxSize;
                        }
                    } else {
                        if (width < minSize || height < minSize) {//防止图片太小显示不全
                            float ratio = (float) width / height;
                            if (ratio > 1) {//横图尺寸
                                params.width = minSize;
                                params.height = (int) (minSize / ratio);
                            } else {
                                params.width = (int) (minSize * ratio);
                                params.height = minSize;
                            }
                        } else {
                            // Sizes already inside the band are used as reported, in pixels.
                            params.width = width;
                            params.height = height;
                        }
                    }
                    imageView.setLayoutParams(params);
                }

                Glide.with(imageView.getContext())
                        .load(url)
                        .apply(GlideMediaLoader.getRequestOptions())
                        .into(imageView);

                // The preview gets the thumbnail's on-screen rectangle and the same path or URL
                // used for loading, so it opens from where the image sits.
                imageView.setOnClickListener(view -> {
                    List<ImageViewInfo> list = new ArrayList<>();
                    Rect rect = new Rect();
                    imageView.getGlobalVisibleRect(rect);// 获取裁剪版图片内容的位置
                    list.add(new ImageViewInfo(url, rect));
                    Utils.previewImage((Activity) imageView.getContext(), 0, list);
                });
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                LinearLayout soundContent = holder.getView(R.id.soundContent);
                TextView duration = holder.getView(R.id.duration);
                ImageView audioPlay = holder.getView(R.id.audioPlay);
                // The static icon is reset first because a recycled row may still hold the playing
                // animation; own messages rotate it 180 degrees and move it to the end of the row.
                audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                if(message.isSelf()) {
                    audioPlay.setRotation(180);
                    soundContent.removeView(audioPlay);
                    soundContent.addView(audioPlay);
                }else {
                    soundContent.removeView(audioPlay);
                    soundContent.addView(audioPlay, 0);
                }
                // Integer division truncates the duration, so 2500 shows as 2''.
                duration.setText(message.getSoundElem().getDuration() / 1000 +  "''");
                // A locked incoming sound only opens the member dialog when tapped; break skips
                // the playback handler.
                if(!message.isSelf() && !mMyUser.getUserInfo().getIs_vip() && !mChatInfo.getUser_info().getIs_svip() && message.getCloudCustomData() != null && !message.getCloudCustomData().equals("")) {
                    CloudCustomData cloudCustomData = JSONObject.parseObject(message.getCloudCustomData(), CloudCustomData.class);
                    if(cloudCustomData.getLocking()) {
                        holder.click(R.id.soundContent, (v) -> Dialog.createMemberCommodityDialog(mActivity, 1, 0));
                        break;
                    }
                }
                holder.click(R.id.soundContent, (v) -> {
                    // AudioPlayer is one shared instance, so a tap while any clip is playing stops
                    // that playback and does not start this one.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        return;
                    }
                    audioPlay.setImageResource(R.drawable.play_voice_message);
                    if(message.isSelf()) {
                        audioPlay.setRotation(180);
                    }
                    // The playing drawable is cast to AnimationDrawable and started before the URL
                    // is fetched, so the animation runs while the SDK resolves the sound URL.
                    AnimationDrawable drawable = (AnimationDrawable) audioPlay.getDrawable();
                    drawable.start();

                    // The SDK resolves the sound URL asynchronously and hands it to the player on
                    // success.
                    message.getSoundElem().getUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                                @Override
                                public void onCompletion(Boolean success) {
                                    // The reset is posted to the icon view so the drawable and
                                    // image changes run on that view's UI thread; the success flag
                                    // is not read, so the icon resets after any completion.
                                    audioPlay.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            drawable.stop();
                                            audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                                            if (message.isSelf()) {
                                                audioPlay.setRotation(180);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // If no URL is obtained the animation stops and the static icon
                            // returns without playing.
                            drawable.stop();
                            audioPlay.setImageResource(R.drawable.voice_msg_playing_3);
                        }
                    });
                });
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                try {
                    // The payload is parsed again here; any exception in this block, such as a
                    // missing sub-element, is caught below and logged, leaving the row as
                    // inflated.
                    CustomElem mCustomElem = JSONObject.parseObject(message.getCustomElem().getData(), CustomElem.class);
                    switch (mCustomElem.getElemType()) {
                        case CustomElem.CUSTOM_ELEM_TYPE_GIFT: // gift
                            // Gift rows hide the sending and failure markers whatever status was
                            // set above.
                            holder.visible(R.id.sendingStatus, View.GONE);
                            holder.visible(R.id.sendStatus, View.GONE);

                            ImageView giftUrl = holder.getView(R.id.giftUrl);
                            Glide.with(giftUrl.getContext())
                                    .load(mCustomElem.getGiftElem().getGift_url())
                                    .into(giftUrl);

                            // The label depends on direction, and the name line joins the gift
                            // name and count with a multiplication sign.
                            holder.text(R.id.text, message.isSelf() ? "送出礼物" : "收到礼物");
                            holder.text(R.id.giftName, mCustomElem.getGiftElem().getGift_name() + " × " + mCustomElem.getGiftElem().getNumber());
                            break;
                        case CustomElem.CUSTOM_ELEM_TYPE_TEXT_TIP: // text tip, its text is built like the action case
                            // Tip rows are centred notices: content is widened to 80% of screen
                            // width, centred, drawn on the tip background, and faces, status, read
                            // and integral views are hidden. With no break, control continues into
                            // the action case to build the text.
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content.getLayoutParams();
                            linearParams.width = (int) (widthPixels * 0.8);
                            content.setLayoutParams(linearParams);
                            content.setGravity(Gravity.CENTER_HORIZONTAL);

                            holder.backgroundResId(R.id.frame, R.drawable.message_tip_bg);

                            holder.visible(R.id.right_face, View.GONE);
                            holder.visible(R.id.left_face, View.GONE);
                            holder.visible(R.id.sendingStatus, View.GONE);
                            holder.visible(R.id.sendStatus, View.GONE);
                            holder.visible(R.id.isRead, View.GONE);
                            holder.visible(R.id.integral, View.GONE);

                        case CustomElem.CUSTOM_ELEM_TYPE_ACTION: // text made of actions
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // One span is appended per action in list order; a null action element
                            // leaves the text empty.
                            if(mCustomElem.getActionElem() != null) {
                                for (ActionElem.Action action : mCustomElem.getActionElem().getActionList()) {
                                    // the text ends at the first action without text
                                    if(action.getText() == null || action.getText().equals("")) {
                                        break;
                                    }
                                    SpannableString ss = new SpannableString(action.getText());
                                    // Only actions with a non-empty action string become
                                    // clickable, covering their whole text; the others add plain
                                    // text.
                                    if(action.getAction() != null && !action.getAction().equals("")) {
                                        ss.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                switch (action.getAction()) {
                                                    // member reads the type and power_index params,
                                                    // where a later duplicate key overwrites an earlier
                                                    // one, and opens the member dialog only when type is
                                                    // above zero; with no param list the tap does
                                                    // nothing.
                                                    case "member": {
                                                        if(action.getParamList() == null) {
                                                            return;
                                                        }
                                                        int memberType = 0;
                                                        int power_index = 0;
                                                        for (ActionElem.Action.Param param : action.getParamList()) {
                                                            if(param.getKey().equals("type")) {
                                                                memberType = Integer.valueOf(param.getValue());
                                                            }
                                                            if(param.getKey().equals("power_index")) {
                                                                power_index = Integer.valueOf(param.getValue());
                                                            }
                                                        }
                                                        if(memberType > 0) {
                                                            Dialog.createMemberCommodityDialog(mActivity, memberType, power_index);
                                                        }
                                                        break;
                                                    }
                                                    // giveGift opens the gift mall for the first user_id
                                                    // param and ignores any later ones.
                                                    case "giveGift": {
                                                        if(action.getParamList() == null) {
                                                            return;
                                                        }
                                                        for (ActionElem.Action.Param param : action.getParamList()) {
                                                            if(param.getKey().equals("user_id")) {
                                                                Dialog.createGiftMallDialog(mActivity, Integer.valueOf(param.getValue()));
                                                                return;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    default: {
                                                        // This action string is handled in the app: the
                                                        // user_info param holds a JSON user that is parsed
                                                        // and passed to Api.toUserInfo, and without that
                                                        // param the tap does nothing.
                                                        if(action.getAction().equals("android.intent.action.USERINFO")) {
                                                            if(action.getParamList() == null) {
                                                                return;
                                                            }
                                                            for (ActionElem.Action.Param param : action.getParamList()) {
                                                                if(param.getKey().equals("user_info")) {
                                                                    com.selleto.entity.Basic.User user = JSONObject.parseObject(param.getValue(), com.selleto.entity.Basic.User.class);
                                                                    Api.getInstance().toUserInfo(user);
                                                                    return;
                                                                }
                                                            }
                                                            return;
                                                        }
                                                        // Any other action string becomes an Intent action
                                                        // limited to this app's package, with each param
                                                        // added as a string extra; if nothing handles it the
                                                        // ActivityNotFoundException is logged and the tap
                                                        // does nothing.
                                                        Intent intent = new Intent(action.getAction());
                                                        intent.setPackage(mActivity.getPackageName());
                                                        if(action.getParamList() != null) {
                                                            for (ActionElem.Action.Param param : action.getParamList()) {
                                                                intent.putExtra(param.getKey(), param.getValue());
                                                            }
                                                        }
                                                        try {
                                                            mActivity.startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            Log.e("ImBinder", String.valueOf(e.getMessage()));
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }, 0, action.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    ssb.append(ss);
                                }
                            }
                            // LinkMovementMethod routes taps on the text view to its
                            // ClickableSpans; without it the actions would not fire.
                            holder.text(R.id.text, ssb);
                            TextView text = holder.getView(R.id.text);
                            text.setMovementMethod(LinkMovementMethod.getInstance());
                            break;
                        case CustomElem.CUSTOM_ELEM_TYPE_SINCERELY: // sincerely question with answer options
                            // Sincerely rows drop the frame background and put the send or receive
                            // bubble on the question text instead.
                            holder.backgroundResId(R.id.frame, 0);
                            if(message.isSelf()) {
                                holder.backgroundResId(R.id.text, R.drawable.message_text_send_bg);
                            }else {
                                holder.backgroundResId(R.id.text, R.drawable.message_text_receive_bg);
                            }
                            holder.text(R.id.text, mCustomElem.getSincerelyElem().getText());
                            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                            WidgetUtils.initRecyclerView(recyclerView, 0);
                            // A new options adapter is built on every bind from the payload's
                            // option list.
                            SincerelyAdapter adapter = new SincerelyAdapter(mCustomElem.getSincerelyElem().getOptionList());
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<String>() {
                                @Override
                                public void onItemClick(View v, String data, int pos) {
                                    // Picking an option sends, through the activity, a text
                                    // message that quotes the question with a question mark added
                                    // and the chosen answer on a second line.
                                    V2TIMMessage textMessage = V2TIMManager.getMessageManager().createTextMessage("问：" + mCustomElem.getSincerelyElem().getText() + "？\n" + "答：" + data);
                                    mActivity.sendMessage(textMessage);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Parse or binding failures for custom messages are logged under the same tag
                    // as in getItemViewType.
                    Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
                }
                break;
        }
    }

    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same shell layout, then the type-specific content goes into its
        // R.id.frame container, so all types share the date, face and status views that bindData
        // toggles.
        final View view = inflateView(parent, getItemLayoutId(viewType));
        FrameLayout layout = view.findViewById(R.id.frame);
        switch (viewType) {
            case TEXT_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_text, layout);
                break;
            case IMAGE_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_image, layout);
                break;
            case SOUND_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_sound, layout);
                break;
            case GIFT_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_gift, layout);
                break;
            case TEXT_TIP_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_text_tip, layout);
                break;
            case SINCERELY_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_sincerely, layout);
                break;
            case NO_SUPPOR_VIEW_TYPE:
                View.inflate(view.getContext(),  R.layout.item_message_content_no_support, layout);
                break;
        }
        return new RecyclerViewHolder(view);
    }

    /**
     * Returns the shell layout whatever its argument; getViewHolder passes the view type here.
     */
    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_message_content;
    }

    /**
     * Lists the answer options of a sincerely message, one string per item_sincerely row; item
     * clicks go to the listener set in bindData.
     */
    public class SincerelyAdapter extends BaseRecyclerAdapter<String> {

        public SincerelyAdapter(List<String> list) {
            super(list);
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, String item) {
            // Each option string is logged when bound, then written into the row's text view.
            Log.d("bindData", item);
            holder.text(R.id.text, item);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_sincerely;
        }
    }
}
