// Stand-in for the Tencent IM SDK v2 (not served): an IM account's profile.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {
    String nickName;
    String faceUrl;
    final HashMap<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.nickName = nickName;
        info.faceUrl = faceUrl;
        info.customInfo.putAll(customInfo);
        return info;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
