// Stand-in for the Tencent IM SDK v2 (not served): a C2C read receipt; userID is the reader.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;

    V2TIMMessageReceipt(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
