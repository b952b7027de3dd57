// Stand-in for the Tencent IM SDK v2 (not served): a C2C message as one user (the viewer) sees
// it. The store keeps one object for each side; the sender's is the object that was sent.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private final int elemType;
    private final Object elem;
    String sender;
    String viewer;
    String peer;
    long seq;
    volatile int status = V2TIM_MSG_STATUS_SENDING;
    volatile long timestamp = System.currentTimeMillis() / 1000;
    volatile boolean peerRead;
    private volatile String cloudCustomData;

    V2TIMMessage(int elemType, Object elem, String sender) {
        this.elemType = elemType;
        this.elem = elem;
        this.sender = sender;
        this.viewer = sender;
    }

    /** The receiver's object of a stored message. */
    V2TIMMessage copyFor(String receiver) {
        V2TIMMessage copy = new V2TIMMessage(elemType, elem, sender);
        copy.viewer = receiver;
        copy.peer = sender;
        copy.seq = seq;
        copy.status = status;
        copy.timestamp = timestamp;
        copy.cloudCustomData = cloudCustomData;
        return copy;
    }

    private <T> T elem(Class<T> type) {
        return type.isInstance(elem) ? type.cast(elem) : null;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elem(V2TIMTextElem.class);
    }

    public V2TIMCustomElem getCustomElem() {
        return elem(V2TIMCustomElem.class);
    }

    public V2TIMImageElem getImageElem() {
        return elem(V2TIMImageElem.class);
    }

    public V2TIMSoundElem getSoundElem() {
        return elem(V2TIMSoundElem.class);
    }

    /** The other user of the conversation, for the viewer. */
    public String getUserID() {
        return peer;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(viewer);
    }

    /** The sender's face, from the sender's profile. */
    public String getFaceUrl() {
        return V2TIMManager.getInstance().profile(sender).faceUrl;
    }

    public int getStatus() {
        return status;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    /** Called by tests alone, standing in for the IM backend that sets a message's locked content. */
    public void setCloudCustomData(String data) {
        cloudCustomData = data;
    }
}
