/*
 * Records one authentication status: an int type, whether it is done and whether it is waiting.
 */
package com.selleto.entity.Basic;

public class UserAuth {
    /**
     * There are two named type values, but setType accepts any int.
     */
    public static final int REAL_PERSON = 1;//真人认证
    public static final int REAL_NAME = 2;//实名认证

    int type;
    /**
     * This flag starts null while is_wait_authentication starts false, so only the latter unboxes
     * without NullPointerException on a new instance.
     */
    Boolean  is_authentication;
    Boolean  is_wait_authentication=false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(Boolean is_authentication) {
        this.is_authentication = is_authentication;
    }

    public Boolean getIs_wait_authentication() {
        return is_wait_authentication;
    }

    public void setIs_wait_authentication(Boolean is_wait_authentication) {
        this.is_wait_authentication = is_wait_authentication;
    }
}
