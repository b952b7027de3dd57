/*
 * A one-to-one chat screen built on the Tencent IM SDK, with the peer taken from the ChatInfo
 * passed in the launch intent. initViews sets up the title bar, the bottom-sheet menu and the
 * message adapter. initData then fetches the pin state, the blurred avatar background, the first
 * history page and fresh peer data from the server. initListeners wires paging on scroll, incoming
 * messages and read receipts, and the ChatInput callbacks for sending, calling and the recording
 * overlay. initViews must run first, because the other two use mAdapter, mChatInfo and
 * mV2TIMMessageManager; onDestroy removes what initListeners registered.
 */
package com.selleto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.Adapter.MessageAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.ChatInfo;
import com.selleto.entity.CustomElem;
import com.selleto.my.GlobalConfig;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.Audio.AudioPlayer;
import com.selleto.utils.FastBlurUtil;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.SoftHideKeyBoardUtil;
import com.selleto.utils.XToastUtils;
import com.selleto.view.ChatInput;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.basic.UserModel;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listens for soft-keyboard toggles, to keep the newest message in view, and for changes to the
 * signed-in user, to redraw the list.
 */
@Page(name = "")
public class ChatActivity extends BaseActivity implements KeyboardUtils.SoftKeyboardToggleListener, User.SetUserListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_input)
    ChatInput mChatInput;
    @BindView(R.id.recordingBox)
    View mrecordingBox;
    @BindView(R.id.recordingIcon)
    ImageView mRecordingIcon;
    @BindView(R.id.recordingTips)
    TextView mRecordingTips;
    @BindView(R.id.bg)
    ImageView mBg;
    /**
     * Messages ordered oldest first: history pages are prepended at index 0, and new or sent
     * messages are appended at the end, which is why the code scrolls to the last position.
     */
    MessageAdapter mAdapter;
    /**
     * Read from the intent once and then changed in place by the menu actions and the server
     * refresh, so the menu labels and ChatInput always read its current state.
     */
    ChatInfo mChatInfo;
    User mMyUser;
    V2TIMMessageManager mV2TIMMessageManager;
    /**
     * Assigned only in startRecording and read by the stop paths, which assume a recording has
     * already started.
     */
    AnimationDrawable mVolumeAnim;
    /**
     * Held in a field so that onDestroy can remove this exact instance from the message manager.
     */
    V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        mMyUser = User.getInstance();
        // The "chat_info" extra must be present: nearly every method dereferences
        // mChatInfo.getUser_info() without a null check.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chat_info");
        StatusBarUtils.setNavigationBarColor(this, Color.parseColor("#F7F7F7"));
        SoftHideKeyBoardUtil.assistActivity(this);
        mTitleBar.setRightIcon(getString(R.string.more_icon));
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        mTitleBar.setImmersive();
        mTitleBar.setLeftIconColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setRightColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setTitleColor(getResources().getColor(R.color.colorWhite));
        mTitleBar.setSubTitleColor(getResources().getColor(R.color.colorWhite));
        // Tapping the title centre opens the peer's profile through Api.
        mTitleBar.setCenterClickListener(view -> Api.getInstance().toUserInfo(mChatInfo.getUser_info()));
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // The switch below matches on position, so its cases depend on this addItem order:
                // 0 heartbeat toggle, 1 pin toggle, 2 clear history, 3 blacklist toggle, 4 report.
                // A null heartbeat or blacklist flag is shown with the "set" label, meaning not
                // yet marked.
                new BottomSheet.BottomListSheetBuilder(ChatActivity.this)
                        .addItem(mChatInfo.getUser_info().getIs_heartbeat() != null && mChatInfo.getUser_info().getIs_heartbeat() ? "取消心动" : "心动")
                        .addItem(mChatInfo.isPinned() ? "取消置顶" : "置顶")
                        .addItem("清空聊天记录")
                        .addItem(mChatInfo.getUser_info().getIs_pull_black() != null && mChatInfo.getUser_info().getIs_pull_black() ? "移除黑名单" : "拉黑")
                        .addItem("举报")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            // Dismissal differs by item: report closes the sheet at once,
                            // blacklist and heartbeat close it only after a server success, pin
                            // closes it on success or error, and clear closes it only after the IM
                            // history is gone.
                            switch (position) {
                                case 4:
                                    dialog.dismiss();
                                    ActivityUtils.startActivity(ReportActivity.class, "user_id", mChatInfo.getUser_info().getUser_id());
                                    break;
                                case 3:
                                    // Passes the current blacklist flag so the server knows which
                                    // way to toggle it.
                                    Api.getInstance().Black(ChatActivity.this, mChatInfo.getUser_info().getUser_id(), mChatInfo.getUser_info().getIs_pull_black(), new HttpUtils.Callback() {
                                        @Override
                                        public void onSuccess(Response res) {
                                            XToastUtils.toast(res.msg);
                                            // Flips the local flag only after the server confirms,
                                            // so the next time the menu opens it shows the
                                            // opposite label.
                                            mChatInfo.getUser_info().setIs_pull_black(!mChatInfo.getUser_info().getIs_pull_black());
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            XToastUtils.toast(msg);
                                        }
                                    });
                                    break;
                                case 2:
                                    DialogLoader.getInstance().showConfirmDialog(
                                            ChatActivity.this,
                                            "确认清空聊天记录？",

                                            "确认",
                                            (dialog1, which) -> {
                                                dialog1.dismiss();
                                                // The peer's numeric user_id is converted to a
                                                // string because the IM SDK addresses C2C peers by
                                                // string ID; the adapter is emptied only after the
                                                // SDK reports success.
                                                mV2TIMMessageManager.clearC2CHistoryMessage(Integer.toString(mChatInfo.getUser_info().getUser_id()), new V2TIMCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        mAdapter.clear();
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onError(int code, String desc) {

                                                    }
                                                });
                                            },
                                            "取消",
                                            (dialog1, which) -> dialog1.dismiss()
                                    );
                                    break;
                                case 1:
                                    // Conversation IDs take the form "c2c_" plus the peer ID, so
                                    // user 42 becomes "c2c_42". The requested pin state is the
                                    // negation of the cached flag, and the cache flips only on
                                    // success.
                                    V2TIMManager.getConversationManager().pinConversation(String.format("c2c_%s", mChatInfo.getUser_info().getUser_id()), !mChatInfo.isPinned(), new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            mChatInfo.setPinned(!mChatInfo.isPinned());
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            XToastUtils.toast(desc);
                                            dialog.dismiss();
                                        }
                                    });
                                    break;
                                case 0:
                                    // Passes the current heartbeat flag so the server can toggle
                                    // it, and the local flag flips only on success.
                                    Api.getInstance().heartbeat(ChatActivity.this, mChatInfo.getUser_info().getUser_id(), mChatInfo.getUser_info().getIs_heartbeat(), new HttpUtils.Callback() {
                                        @Override
                                        public void onSuccess(Response res) {
                                            XToastUtils.toast(res.msg);
                                            mChatInfo.getUser_info().setIs_heartbeat(!mChatInfo.getUser_info().getIs_heartbeat());
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }
                                    });
                                    break;
                            }
                        })
                        .build()
                        .show();
            }
        });
        // Registered so that onToggleSoftKeyboard scrolls to the newest message whenever the
        // keyboard opens or closes.
        KeyboardUtils.addKeyboardToggleListener(this, this);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch on the list; returning false leaves the event to
                // the RecyclerView, so scrolling still works.
                KeyboardUtils.hideSoftInput(v);
                return false;
            }
        });
        // The scroll listener in initListeners casts the layout manager to LinearLayoutManager, so
        // the manager set up here must be of that type.
        WidgetUtils.initRecyclerView(mRecyclerView, 0);
        mV2TIMMessageManager = V2TIMManager.getMessageManager();
        // The adapter is given the same mChatInfo and mMyUser objects, which is why later changes
        // to them are followed by notifyDataSetChanged instead of a new adapter.
        mAdapter = new MessageAdapter(this, mChatInfo, mMyUser);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Loads the real pin state asynchronously for the menu label and falls back to unpinned if
        // the lookup fails.
        V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", mChatInfo.getUser_info().getUser_id()), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                mChatInfo.setPinned(conversation.isPinned());
            }

            @Override
            public void onError(int code, String desc) {
                mChatInfo.setPinned(false);
            }
        });
        // Draws the peer's avatar, blurred by FastBlurUtil with parameter 2, as the screen
        // background once Glide has decoded it.
        Glide.with(this).asBitmap().load(mChatInfo.getUser_info().getAvatar()).apply(GlideMediaLoader.getRequestOptions()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBg.setImageBitmap(FastBlurUtil.getBlurBitmap(resource, 2));
            }
        });
        mChatInput.setChatInfo(mChatInfo);
        // Marks the peer's messages as read as soon as the chat opens.
        mV2TIMMessageManager.markC2CMessageAsRead(Integer.toString(mChatInfo.getUser_info().getUser_id()), new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // The adapter is still empty here, so getMessageList passes a null anchor and fetches the
        // newest page.
        getMessageList();
        Map<String, Object> map = new TreeMap<>();
        map.put("user_id", mChatInfo.getUser_info().getUser_id());
        // Replaces the cached peer info, intimacy and price settings with the server's copy and
        // hands the updated ChatInfo back to ChatInput. The title is set from intent data below,
        // without waiting for this reply.
        new HttpUtils().post(this, "chat/getChatInfo", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                ChatInfo chatInfo = JSONObject.parseObject(res.data, ChatInfo.class);
                // Redraws the whole list only when the peer's svip flag differs from the cached
                // one.
                if (mChatInfo.getUser_info().getIs_svip() != chatInfo.getUser_info().getIs_svip()) {
                    mAdapter.notifyDataSetChanged();
                }
                mChatInfo.setUser_info(chatInfo.getUser_info());
                mChatInfo.setIntimacy(chatInfo.getIntimacy());
                mChatInfo.setPrice_set(chatInfo.getPrice_set());
                mChatInput.setChatInfo(mChatInfo);
                // The intimacy subtitle appears only for positive values; for example, 36 shows as
                // "亲密度：36 ℃", and 0 leaves the subtitle unset.
                if (mChatInfo.getIntimacy() > 0) {
                    mTitleBar.setSubTitle("亲密度：" + mChatInfo.getIntimacy() + " ℃");
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        mTitleBar.setTitleAvatar(mChatInfo.getUser_info().getAvatar());
        mTitleBar.setTitle(mChatInfo.getUser_info().getName());
    }

    @Override
    protected void initListeners() {
        // Paired with removeSetUserListener in onDestroy, so that onSetUser fires only while this
        // screen exists.
        mMyUser.addSetUserListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Older history loads when scrolling stops with the first item fully visible,
                // meaning the user has reached the top; each call is anchored on the current
                // oldest message.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (mAdapter != null && firstCompletelyVisibleItemPosition == 0) {
                        getMessageList();
                    }
                }
            }
        });
        mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                super.onRecvNewMessage(message);
                // Only messages from this chat's peer are shown; messages from other users are
                // ignored here.
                if (message.getUserID().equals(Integer.toString(mChatInfo.getUser_info().getUser_id()))) {
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        CustomElem customElem = CustomElem.parse(message.getCustomElem().getData());
                        // A custom message is dropped if its payload does not parse or if its
                        // elemType is 0; any other elem type falls through and is added like a
                        // normal message.
                        if (customElem == null || customElem.getElemType() == 0) {
                            return;
                        }

                    }
                    mAdapter.add(message);
                    // Scrolls to the new last item, then marks it read because it is on screen.
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    mV2TIMMessageManager.markC2CMessageAsRead(Integer.toString(mChatInfo.getUser_info().getUser_id()), new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
                // Redraws the whole list when any receipt comes from this peer, so that read
                // markers update; receipts from other peers are ignored.
                for (V2TIMMessageReceipt receipt : receiptList) {
                    if (receipt.getUserID().equals(Integer.toString(mChatInfo.getUser_info().getUser_id()))) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        mV2TIMMessageManager.addAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        mChatInput.setMessageHandler(new ChatInput.MessageHandler() {
            @Override
            public void sendMessage(V2TIMMessage message) {
                ChatActivity.this.sendMessage(message);
            }

            @Override
            public void audioCall() {
                // Both call buttons go through call(), which needs a server room before the
                // calling activity can start.
                ChatActivity.this.call("audio_call");
            }

            @Override
            public void videoCall() {
                ChatActivity.this.call("video_call");
            }

            @Override
            public void sendSincerely() {
                // Builds a custom message whose JSON holds the sincerely elem type and one entry
                // picked at random from the global config list.
                JSONObject object = new JSONObject();
                object.put("elemType", CustomElem.CUSTOM_ELEM_TYPE_SINCERELY);
                // Math.random() gives a value in [0,1), so after scaling and truncation the index
                // lies between 0 and size minus 1; for example, 0.73 with 5 entries gives 3.65,
                // which becomes index 3.
                object.put("sincerelyElem", GlobalConfig.getInstance().getConfig().getSincerely().get((int) (Math.random() * GlobalConfig.getInstance().getConfig().getSincerely().size())));
                ChatActivity.this.sendMessage(mV2TIMMessageManager.createCustomMessage(object.toString().getBytes()));
            }
        });
        mChatInput.setChatInputHandler(new ChatInput.ChatInputHandler() {
            @Override
            public void onRecordStatusChanged(int status) {
                // 1 start, 2 stop, 3 cancel, 4 too short, 5 failed
                switch (status) {
                    case 1:
                        startRecording();
                        break;
                    case 2:
                        stopRecording();
                        break;
                    case 3:
                        cancelRecording();
                        break;
                    case 4:
                    case 5:
                        stopAbnormally(status);
                        break;
                    default:
                }
            }

            @Override
            public void onInputAreaClick() {

            }

            // Runs on the UI thread through post. It stops any audio playback before recording
            // starts, and it casts the icon's drawable to AnimationDrawable, so
            // R.drawable.recording_volume must be an animation list.
            private void startRecording() {
                mrecordingBox.post(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayer.getInstance().stopPlay();
                        mrecordingBox.setVisibility(View.VISIBLE);
                        mRecordingIcon.setImageResource(R.drawable.recording_volume);
                        mVolumeAnim = (AnimationDrawable) mRecordingIcon.getDrawable();
                        mVolumeAnim.start();
                        mRecordingTips.setTextColor(Color.WHITE);
                        mRecordingTips.setText("手指上滑，取消发送");
                    }
                });
            }

            private void stopRecording() {
                // Waits 500 ms before stopping the animation and hiding the overlay, so the
                // overlay stays visible briefly after release.
                mrecordingBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVolumeAnim.stop();
                        mrecordingBox.setVisibility(View.GONE);
                    }
                }, 500);
            }

            // Shows the error icon and a tip right away, then hides the overlay 1000 ms later.
            // Status 4 shows the too-short text, and every other status passed here, which in
            // practice is 5, shows the failure text.
            private void stopAbnormally(int tips) {
                mrecordingBox.post(new Runnable() {
                    @Override
                    public void run() {
                        mVolumeAnim.stop();
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short);
                        mRecordingTips.setTextColor(Color.WHITE);
                        if (tips == 4) {
                            mRecordingTips.setText("说话时间太短");
                        } else {
                            mRecordingTips.setText("录音失败");
                        }
                    }
                });
                mrecordingBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mrecordingBox.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            private void cancelRecording() {
                // Only the icon and tip change to the release-to-cancel prompt; the overlay stays
                // visible and the animation keeps its state.
                mrecordingBox.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel);
                        mRecordingTips.setText("松开手指，取消发送");
                    }
                });
            }
        });
    }

    /**
     * Fetches up to 20 messages older than the adapter's first item, or the newest 20 when the
     * adapter is empty, because a null last message means no anchor.
     */
    private void getMessageList() {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // load older messages before the first one shown
        option.setGetType(3);
        option.setUserID(Integer.toString(mChatInfo.getUser_info().getUser_id()));
        option.setCount(20);
        option.setLastMsg(mAdapter.getItemCount() <= 0 ? null : mAdapter.getItem(0));
        mV2TIMMessageManager.getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (messages.size() > 0) {
                    // Reversed so that the batch matches the adapter's oldest-first order before
                    // it is prepended at index 0.
                    Collections.reverse(messages);
                    mAdapter.getData().addAll(0, messages);
                    // A total above 20 means a later page was prepended, so a range insert keeps
                    // the current scroll position. Otherwise this is the first page, which gets a
                    // full redraw and a jump to the newest message. For example, a first load of
                    // 20 gives 20 and scrolls to the bottom, and a second page of 20 gives 40 and
                    // inserts positions 0 to 19.
                    if (mAdapter.getItemCount() > 20) {
                        mAdapter.notifyItemRangeInserted(0, messages.size());
                    } else if (mAdapter.getItemCount() > 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Adds the message to the list before sending so it appears at once, then redraws on success
     * or error so its bubble reflects the final status. The receiver is the peer's string ID, the
     * group ID is null, priority is default, online-only delivery is off and no offline push info
     * is set. ChatInput and the image picker result both send through here.
     */
    public void sendMessage(V2TIMMessage message) {
        mAdapter.add(message);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        mV2TIMMessageManager.sendMessage(message, Integer.toString(mChatInfo.getUser_info().getUser_id()), null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                Log.d("sendC2CTextMessage", "progress" + progress);
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                Log.d("sendC2CTextMessage", "" + message.getStatus());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("sendC2CTextMessage", "" + message.getStatus());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the server to set up a call of the given type with the peer. On success it reads
     * room_id from the response data, builds the caller and callee models, and starts the matching
     * TRTC calling screen. A type other than "audio_call" or "video_call" still sends the request
     * but opens nothing.
     */
    public void call(String type) {
        Map<String, Object> map = new TreeMap<>();
        map.put("type", type);
        map.put("user_id", mChatInfo.getUser_info().getUser_id());
        new HttpUtils().post(this, "chat/call", map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response res) {
                UserModel selfModel = new UserModel();
                selfModel.userId = Integer.toString(mMyUser.getUserInfo().getUser_id());
                selfModel.userAvatar = mMyUser.getUserInfo().getAvatar();
                selfModel.userName = mMyUser.getUserInfo().getName();
                // Only the caller's model carries a userSig; the peer model is filled with just
                // ID, avatar, name and type.
                selfModel.userSig = mMyUser.getUserInfo().getUser_sig();
                selfModel.userType = UserModel.UserType.CALLING;
                UserModel peerModel = new UserModel();
                peerModel.userId = Integer.toString(mChatInfo.getUser_info().getUser_id());
                peerModel.userAvatar = mChatInfo.getUser_info().getAvatar();
                peerModel.userName = mChatInfo.getUser_info().getName();
                peerModel.userType = UserModel.UserType.CALLING;
                switch (type) {
                    case "audio_call":
                        TRTCAudioCallActivity.startCallSomeone(ChatActivity.this, selfModel, peerModel, JSONObject.parseObject(res.data).getInteger("room_id"));
                        break;
                    case "video_call":
                        TRTCVideoCallActivity.startCallSomeone(ChatActivity.this, selfModel, peerModel, JSONObject.parseObject(res.data).getInteger("room_id"));
                        break;
                }
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful PictureSelector results are handled, and each selected image becomes its
        // own image message built from its compressed path, in selection order.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        sendMessage(mV2TIMMessageManager.createImageMessage(media.getCompressPath()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onSetUser() {
        // The adapter holds mMyUser, so a change to the signed-in user's data only needs a redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners added in initListeners, lets ChatInput finish its own chat
        // teardown, and marks the peer's messages read once more before the activity is destroyed.
        mMyUser.removeSetUserListener(this);
        mV2TIMMessageManager.removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        mChatInput.exitChat();
        mV2TIMMessageManager.markC2CMessageAsRead(Integer.toString(mChatInfo.getUser_info().getUser_id()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        super.onDestroy();
    }

    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {
        // Keeps the newest message visible whenever the keyboard opens or closes.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }
}
