// Stand-in for the Tencent IM SDK v2 (not served): messages of the logged-in user, kept in the
// V2TIMManager store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves message calls for V2TIMManager's logged-in user against that manager's in-process store:
 * the logged-in user is the sender, a send is handed to deliver before any answer, side reads run
 * under the manager's lock, and every callback is posted.
 */
public class V2TIMMessageManager {
    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), im().getLoginUser());
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data), im().getLoginUser());
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath), im().getLoginUser());
    }

    /** duration in milliseconds here (see V2TIMSoundElem). */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration), im().getLoginUser());
    }

    /** C2C only: sent from the logged-in user to receiver, stored at once. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String me = im().getLoginUser();
        if (me == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.post(() -> callback.onError(6014, "not logged in"));
            return null;
        }
        // groupID, priority and offlinePushInfo are never read, so only one-to-one sends happen
        // here, unlike the real SDK, which sends to a group when groupID is set.
        im().deliver(me, receiver, message, onlineUserOnly);
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING; // until the service's answer below
        V2TIMManager.post(() -> {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            callback.onProgress(100);
            callback.onSuccess(message);
        });
        return Long.toString(message.seq);
    }

    /** Up to count messages older than the option's lastMsg (all when null), newest first. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = new ArrayList<>();
        synchronized (im()) {
            V2TIMManager.Side s = im().side(im().getLoginUser(), option.userID, false);
            for (int i = s == null ? -1 : s.messages.size() - 1; i >= 0 && list.size() < option.count; i--) {
                if (option.lastMsg == null || s.messages.get(i).seq < option.lastMsg.seq) {
                    list.add(s.messages.get(i));
                }
            }
        }
        V2TIMManager.post(() -> callback.onSuccess(list));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        im().read(im().getLoginUser(), userID);
        V2TIMManager.post(callback::onSuccess);
    }

    /** Empties my side of the chat with userID. */
    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        synchronized (im()) {
            V2TIMManager.Side s = im().side(im().getLoginUser(), userID, false);
            if (s != null) {
                s.messages.clear();
                s.unread = 0;
                im().changed(s, false);
            }
        }
        V2TIMManager.post(callback::onSuccess);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        im().msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        im().msgListeners.remove(listener);
    }
}
