// Stand-in for the Tencent IM SDK v2 (not served): a C2C conversation as one user sees it, taken
// when asked for. Name and face come from the peer's profile; pinned conversations get a higher
// order key, so sorting by it puts them first.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final boolean pinned;
    private final long orderKey;

    V2TIMConversation(String userID, V2TIMUserFullInfo peer, int unreadCount, V2TIMMessage lastMessage, boolean pinned, long orderKey) {
        this.userID = userID;
        this.showName = peer.nickName == null || peer.nickName.isEmpty() ? userID : peer.nickName;
        this.faceUrl = peer.faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.pinned = pinned;
        this.orderKey = pinned ? orderKey + (1L << 40) : orderKey;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    public long getOrderKey() {
        return orderKey;
    }
}
