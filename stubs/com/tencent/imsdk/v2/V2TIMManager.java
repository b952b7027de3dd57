// Stand-in for the Tencent IM SDK v2 (not served): an in-process IM service. One store per
// process holds the profiles and the C2C chats, keyed by the unordered user pair; each user of a
// chat has a side (messages, unread count, pin, order key). One device has one logged-in user:
// listeners belong to whoever is logged in when an event happens. The store is synchronized (the
// replacement server calls from its HTTP threads); callbacks and listeners run on the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<String, Map<String, Side>> chats = new HashMap<>();
    private String loginUser;
    private BiPredicate<String, String> userSigCheck = (userID, userSig) -> true;
    private long seq;

    /** One user's side of a chat with peer. */
    static class Side {
        final String owner;
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;
        long orderKey;

        Side(String owner, String peer) {
            this.owner = owner;
            this.peer = peer;
        }
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A login whose userSig fails this check is refused (70001), as the service refuses a bad signature. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!userSigCheck.test(userID, userSig)) {
                post(() -> callback.onError(70001, "userSig is invalid"));
                return;
            }
            loginUser = userID;
        }
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        post(callback::onSuccess);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** One profile per id, empty when the id has none. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            list.add(profile(id).copy());
        }
        post(() -> callback.onSuccess(list));
    }

    /** Server entry: creates or updates an account's profile; customInfo entries are merged in. */
    public synchronized void setUserProfile(String userID, String nickName, String faceUrl, Map<String, byte[]> customInfo) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            profiles.put(userID, info = new V2TIMUserFullInfo());
        }
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        if (customInfo != null) {
            info.customInfo.putAll(customInfo);
        }
    }

    /**
     * Server entry: delivers message as if senderID had sent it to receiverID; stored on both sides
     * unless onlineUserOnly (then only a logged-in receiver gets it, as with the SDK's flag).
     */
    public void deliverAs(String senderID, String receiverID, V2TIMMessage message, boolean onlineUserOnly) {
        deliver(senderID, receiverID, message, onlineUserOnly);
    }

    /** Server entry: how userSigs are checked; the signing secret stays with the server. */
    public synchronized void setUserSigCheck(BiPredicate<String, String> check) {
        userSigCheck = check;
    }

    /** Server entry: wipes every account, chat and login (the replacement server's reset). */
    public synchronized void clear() {
        profiles.clear();
        chats.clear();
        loginUser = null;
    }

    synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        return info != null ? info : new V2TIMUserFullInfo();
    }

    /** owner's side of the chat with peer; created when create is set. */
    synchronized Side side(String owner, String peer, boolean create) {
        if (owner == null || peer == null) {
            return null;
        }
        String key = owner.compareTo(peer) < 0 ? owner + "," + peer : peer + "," + owner;
        Map<String, Side> chat = chats.get(key);
        if (chat == null && create) {
            chats.put(key, chat = new HashMap<>());
        }
        Side side = chat == null ? null : chat.get(owner);
        if (side == null && create) {
            chat.put(owner, side = new Side(owner, peer));
        }
        return side;
    }

    synchronized List<Side> sides(String owner) {
        List<Side> list = new ArrayList<>();
        for (Map<String, Side> chat : chats.values()) {
            if (owner != null && chat.containsKey(owner)) {
                list.add(chat.get(owner));
            }
        }
        return list;
    }

    synchronized V2TIMConversation conversation(String owner, String peer) {
        Side s = side(owner, peer, false);
        if (s == null) {
            return new V2TIMConversation(peer, profile(peer), 0, null, false, 0);
        }
        V2TIMMessage last = s.messages.isEmpty() ? null : s.messages.get(s.messages.size() - 1);
        return new V2TIMConversation(peer, profile(peer), s.unread, last, s.pinned, s.orderKey);
    }

    synchronized long totalUnread(String owner) {
        long total = 0;
        for (Side s : sides(owner)) {
            total += s.unread;
        }
        return total;
    }

    /** Tells the logged-in user's conversation listeners that their side s changed. */
    synchronized void changed(Side s, boolean isNew) {
        if (!s.owner.equals(loginUser)) {
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>(Collections.singletonList(conversation(s.owner, s.peer)));
        long total = totalUnread(s.owner);
        post(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    /** Stores message on both sides (the sender keeps this object), as sent. */
    synchronized void deliver(String sender, String receiver, V2TIMMessage message, boolean onlineUserOnly) {
        message.sender = sender;
        message.viewer = sender;
        message.peer = receiver;
        message.seq = ++seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (onlineUserOnly) {
            V2TIMMessage copy = message.copyFor(receiver);
            if (receiver.equals(loginUser) && !sender.equals(receiver)) {
                post(() -> {
                    for (V2TIMAdvancedMsgListener l : msgListeners) {
                        l.onRecvNewMessage(copy);
                    }
                });
            }
            return;
        }
        Side out = side(sender, receiver, true);
        boolean outNew = out.orderKey == 0;
        out.messages.add(message);
        out.orderKey = seq;
        changed(out, outNew);
        if (sender.equals(receiver)) {
            return;
        }
        V2TIMMessage copy = message.copyFor(receiver);
        Side in = side(receiver, sender, true);
        boolean inNew = in.orderKey == 0;
        in.messages.add(copy);
        in.unread++;
        in.orderKey = seq;
        if (receiver.equals(loginUser)) {
            post(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(copy);
                }
            });
        }
        changed(in, inNew);
    }

    /** reader reads the chat with peer: no unread left, peer's messages peer-read, receipt to peer. */
    synchronized void read(String reader, String peer) {
        Side mine = side(reader, peer, false);
        if (mine != null && mine.unread > 0) {
            mine.unread = 0;
            changed(mine, false);
        }
        Side theirs = side(peer, reader, false);
        if (theirs == null) {
            return;
        }
        for (V2TIMMessage m : theirs.messages) {
            if (m.isSelf()) {
                m.peerRead = true;
            }
        }
        if (peer.equals(loginUser)) {
            List<V2TIMMessageReceipt> receipts = new ArrayList<>(Collections.singletonList(new V2TIMMessageReceipt(reader)));
            post(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvC2CReadReceipt(receipts);
                }
            });
        }
    }

    /**
     * Called by tests alone, standing in for the other phone: readerID reads the chat with peerID
     * (as markC2CMessageAsRead there), which sends this phone its read receipt.
     */
    public void markReadAs(String readerID, String peerID) {
        read(readerID, peerID);
    }
}
