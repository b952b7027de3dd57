package com.selleto.entity.Basic;

/**
 * Invisible control message (elemType 16).
 */
public class HideElem {
    /**
     * 1 = my user changed: fetch it again.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
