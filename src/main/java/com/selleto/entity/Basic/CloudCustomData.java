/*
 * Carries a string integral and a Boolean locking flag, read and written through plain getters and
 * setters.
 */
package com.selleto.entity.Basic;

public class CloudCustomData {
    /**
     * Both fields start non-null, as the empty string and false, so a fresh instance never returns
     * null.
     */
    String integral="";
    Boolean locking=false;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public Boolean getLocking() {
        return locking;
    }

    public void setLocking(Boolean locking) {
        this.locking = locking;
    }
}
