// Stand-in for the Tencent IM SDK v2 (not served): the logged-in user's C2C conversations
// ("c2c_<peer>"), kept in the V2TIMManager store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private static V2TIMManager im() {
        return V2TIMManager.getInstance();
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c = im().conversation(im().getLoginUser(), conversationID.substring(4));
        V2TIMManager.post(() -> callback.onSuccess(c));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (im()) {
            V2TIMManager.Side s = im().side(im().getLoginUser(), conversationID.substring(4), true);
            if (s != null) {
                s.pinned = isPinned;
                im().changed(s, false);
            }
        }
        // Success is reported even when no user is logged in and nothing was pinned, unlike the
        // Tencent IM SDK, which fails calls made before login.
        V2TIMManager.post(callback::onSuccess);
    }

    /** Pinned first, then by order key (latest message) descending; nextSeq is the offset. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (im()) {
            String me = im().getLoginUser();
            for (V2TIMManager.Side s : im().sides(me)) {
                all.add(im().conversation(me, s.peer));
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getOrderKey(), a.getOrderKey()));
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = im().totalUnread(im().getLoginUser());
        V2TIMManager.post(() -> callback.onSuccess(total));
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        im().conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        im().conversationListeners.remove(listener);
    }
}
