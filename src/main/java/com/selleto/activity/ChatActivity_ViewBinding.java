/*
 * Binds six views of the chat screen to ChatActivity's fields and clears them again on unbind.
 * Every lookup is required, so construction throws if any id is missing from the source view,
 * which defaults to the window's decor view. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.R;
import com.selleto.view.ChatInput;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mChatInput'", ChatInput.class);
    // mrecordingBox is looked up without a type check, so any View with this id is accepted.
    target.mrecordingBox = Utils.findRequiredView(source, R.id.recordingBox, "field 'mrecordingBox'");
    target.mRecordingIcon = Utils.findRequiredViewAsType(source, R.id.recordingIcon, "field 'mRecordingIcon'", ImageView.class);
    target.mRecordingTips = Utils.findRequiredViewAsType(source, R.id.recordingTips, "field 'mRecordingTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Nulling this.target before clearing the fields is what makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.mRecyclerView = null;
    target.mChatInput = null;
    target.mrecordingBox = null;
    target.mRecordingIcon = null;
    target.mRecordingTips = null;
  }
}
