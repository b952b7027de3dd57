/*
 * Builds the whole input in code as two rows: a bar in which the text field and the voice button
 * share one weighted slot, and a hidden panel opened by "+". Voice recording is split between the
 * touch handler and the AudioPlayer callback, which share mRecordCancel and mRecordStartY: the
 * touch decides whether the recording counts, and the callback decides whether it is sent. The
 * host sets both handlers and calls setChatInfo after inflating, then calls exitChat when leaving.
 * Each handler may be null, and every use checks for that first.
 */
package com.selleto.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.config.PictureConfig;
import com.selleto.entity.Basic.PriceSet;
import com.selleto.entity.ChatInfo;
import com.selleto.my.GlobalConfig;
import com.selleto.utils.Audio.AudioPlayer;
import com.selleto.utils.Utils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.KeyboardUtils;

import java.io.File;

/**
 * The chat screen's input: a text field with a send button, a hold-to-talk voice button (slide up
 * to cancel) and a "+" panel with image, audio call, video call and sincerely-question buttons.
 * Messages go out through the MessageHandler; recording states go to the ChatInputHandler.
 */
public class ChatInput extends LinearLayout {
    /**
     * These five values are the codes onRecordStatusChanged receives, so they must match the list
     * in ChatInputHandler's comment.
     */
    private static final int RECORD_START = 1;
    private static final int RECORD_STOP = 2;
    private static final int RECORD_CANCEL = 3;
    private static final int RECORD_TOO_SHORT = 4;
    private static final int RECORD_FAILED = 5;
    /**
     * A finished recording shorter than this is reported as RECORD_TOO_SHORT and not sent; for
     * example, 800 ms fails while 1000 ms passes.
     */
    private static final int MIN_RECORD_MS = 1000;

    private TextView mModeBtn;
    private EditText mEditText;
    private TextView mVoiceBtn;
    private LinearLayout mMorePanel;
    private TextView mAudioCallBtn;
    private TextView mVideoCallBtn;
    private MessageHandler mMessageHandler;
    private ChatInputHandler mChatInputHandler;
    /**
     * Set by sliding up and by exitChat, and read only when AudioPlayer reports the end, so it
     * decides the fate of the file after the finger is lifted.
     */
    private boolean mRecordCancel;
    private float mRecordStartY;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        int pad = DensityUtils.dp2px(context, 8);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar);
        mModeBtn = addButton(bar, "语音", v -> toggleVoiceMode());
        mEditText = new EditText(context);
        mEditText.setBackground(roundBackground());
        mEditText.setPadding(pad, pad, pad, pad);
        mEditText.setMaxLines(4);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Returning false lets the EditText still take focus and open the keyboard; the listener
        // only closes the panel on release, because two inputs open at once would stack.
        mEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // mMorePanel is assigned later in this constructor, which is fine because this
                // runs only on a touch, after construction.
                mMorePanel.setVisibility(GONE);
                if (mChatInputHandler != null) {
                    mChatInputHandler.onInputAreaClick();
                }
            }
            return false;
        });
        // The field and the voice button both take weight 1 in the same bar, and toggleVoiceMode
        // keeps exactly one of them visible.
        bar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mVoiceBtn = new TextView(context);
        mVoiceBtn.setText("按住 说话");
        mVoiceBtn.setGravity(Gravity.CENTER);
        mVoiceBtn.setBackground(roundBackground());
        mVoiceBtn.setPadding(pad, pad, pad, pad);
        mVoiceBtn.setVisibility(GONE);
        mVoiceBtn.setOnTouchListener(this::onVoiceTouch);
        bar.addView(mVoiceBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton(bar, "+", v -> {
            // The keyboard is hidden first so that the panel does not open underneath it.
            KeyboardUtils.hideSoftInput(v);
            mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        addButton(bar, "发送", v -> sendText());

        mMorePanel = new LinearLayout(context);
        mMorePanel.setPadding(pad, pad, pad, pad * 2);
        mMorePanel.setVisibility(GONE);
        addView(mMorePanel);
        addButton(mMorePanel, "图片", v -> {
            // The cast holds only when the view was inflated with an Activity context.
            Activity activity = (Activity) getContext();
            // ChatActivity.onActivityResult sends the picked images under CHOOSE_REQUEST.
            Utils.toPictureSelector(activity, Utils.getPictureSelector(activity), PictureConfig.CHOOSE_REQUEST);
        });
        mAudioCallBtn = addButton(mMorePanel, "语音通话", v -> {
            if (mMessageHandler != null) {
                mMessageHandler.audioCall();
            }
        });
        mVideoCallBtn = addButton(mMorePanel, "视频通话", v -> {
            if (mMessageHandler != null) {
                mMessageHandler.videoCall();
            }
        });
        addButton(mMorePanel, "真心话", v -> {
            if (mMessageHandler != null) {
                mMessageHandler.sendSincerely();
            }
        });
        // Replaces the LayoutParams addView gave each panel button, so all four share the width
        // equally, a quarter each.
        for (int i = 0; i < mMorePanel.getChildCount(); i++) {
            mMorePanel.getChildAt(i).setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The call buttons show the peer's prices, or the app's when the peer has set none.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        PriceSet priceSet = chatInfo.getPrice_set();
        GlobalConfig.Config config = GlobalConfig.getInstance().getConfig();
        // Missing peer prices fall back to the app config; with no price_set and a config audio
        // price of 20, the button reads 语音通话(20).
        mAudioCallBtn.setText("语音通话(" + (priceSet != null ? priceSet.getAudio_price() : config.getAudio_price()) + ")");
        mVideoCallBtn.setText("视频通话(" + (priceSet != null ? priceSet.getVideo_price() : config.getVideo_price()) + ")");
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    /**
     * Called when the chat closes: drops a recording in progress unsent and stops playback.
     */
    public void exitChat() {
        // Handlers are dropped first, so a finish callback arriving after this neither sends nor
        // reports; mRecordCancel true makes that callback delete the file.
        mMessageHandler = null;
        mChatInputHandler = null;
        mRecordCancel = true;
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Returns the button so callers can keep it; the call buttons are kept this way because
     * setChatInfo relabels them.
     */
    private TextView addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        int pad = DensityUtils.dp2px(getContext(), 8);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /**
     * Each call builds a new drawable, so the field and the voice button each get their own
     * instance.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 4));
        return drawable;
    }

    private void toggleVoiceMode() {
        // Voice mode is entered when the voice button is currently hidden, so each tap flips
        // between the two modes.
        boolean voice = mVoiceBtn.getVisibility() != VISIBLE;
        mVoiceBtn.setVisibility(voice ? VISIBLE : GONE);
        mEditText.setVisibility(voice ? GONE : VISIBLE);
        mModeBtn.setText(voice ? "键盘" : "语音");
        mMorePanel.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(mEditText);
    }

    private void sendText() {
        // Whitespace-only input is not sent, and with no handler the typed text stays in the
        // field.
        String text = mEditText.getText().toString().trim();
        if (text.isEmpty() || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        mEditText.setText("");
    }

    /**
     * Press starts recording, sliding up past 60dp marks it cancelled (sliding back undoes that),
     * release stops it.
     */
    private boolean onVoiceTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the microphone permission, the press only asks for it and records
                // nothing, so the user must press again after granting it.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    return true;
                }
                mRecordCancel = false;
                // getY is relative to the voice button, so sliding above it gives negative values.
                mRecordStartY = event.getY();
                recordStatus(RECORD_START);
                AudioPlayer.getInstance().startRecord(this::onRecordFinished);
                return true;
            case MotionEvent.ACTION_MOVE:
                // At xhdpi, 60dp is 120px; pressing at y 100 and moving to y -30 gives 130, which
                // is over 120, so the recording is marked cancelled.
                boolean cancel = mRecordStartY - event.getY() > DensityUtils.dp2px(getContext(), 60);
                // Reports only on a change, not on every move event, and sliding back down reports
                // RECORD_START again.
                if (cancel != mRecordCancel) {
                    mRecordCancel = cancel;
                    recordStatus(cancel ? RECORD_CANCEL : RECORD_START);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both just stop the recording; whether it is kept is decided
                // in onRecordFinished from mRecordCancel.
                AudioPlayer.getInstance().stopRecord();
                return true;
            default:
                return false;
        }
    }

    /**
     * The sound message carries the duration in milliseconds, as MessageAdapter divides it by
     * 1000 for display.
     */
    private void onRecordFinished(Boolean success) {
        AudioPlayer player = AudioPlayer.getInstance();
        // Cancel is checked first, so a cancelled recording is deleted and reported as a plain
        // stop even when it failed or was too short.
        if (mRecordCancel) {
            new File(player.getPath()).delete();
            recordStatus(RECORD_STOP);
        } else if (!success) {
            recordStatus(RECORD_FAILED);
        } else if (player.getDuration() < MIN_RECORD_MS) {
            recordStatus(RECORD_TOO_SHORT);
        } else {
            // The stop status goes out before the message is handed over.
            recordStatus(RECORD_STOP);
            if (mMessageHandler != null) {
                mMessageHandler.sendMessage(V2TIMManager.getMessageManager().createSoundMessage(player.getPath(), player.getDuration()));
            }
        }
    }

    /**
     * Without a ChatInputHandler, status changes go nowhere.
     */
    private void recordStatus(int status) {
        if (mChatInputHandler != null) {
            mChatInputHandler.onRecordStatusChanged(status);
        }
    }

    /**
     * Implemented by the chat host; ChatInput only builds text and sound messages and leaves
     * sending and calls to it.
     */
    public interface MessageHandler {
        void sendMessage(V2TIMMessage message);

        void audioCall();

        void videoCall();

        void sendSincerely();
    }

    /**
     * Lets the host react to recording states and to taps on the text field.
     */
    public interface ChatInputHandler {
        /**
         * 1 start, 2 stop, 3 cancel, 4 too short, 5 failed.
         */
        void onRecordStatusChanged(int status);

        void onInputAreaClick();
    }
}
