// Stand-in for the TRTC calling module's UserModel (not served): a call participant.
package com.tencent.liteav.basic;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userAvatar;
    public String userName;
    public String userSig;
    public UserType userType;

    public enum UserType {
        CALLING
    }
}
