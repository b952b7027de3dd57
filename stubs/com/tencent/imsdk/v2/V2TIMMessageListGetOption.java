// Stand-in for the Tencent IM SDK v2 (not served): what getHistoryMessageList fetches. Every get
// type reads the local store (the app uses 3, older local messages).
package com.tencent.imsdk.v2;

public class V2TIMMessageListGetOption {
    String userID;
    int count;
    V2TIMMessage lastMsg;

    public void setGetType(int getType) {
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
