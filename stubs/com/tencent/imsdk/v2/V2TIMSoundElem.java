// Stand-in for the Tencent IM SDK v2 (not served): a voice message. The file stays where the
// sender recorded it (both users are on this device), so its URL is that path. The duration is
// kept as given to createSoundMessage: milliseconds in this app (ChatInput passes the recorder's
// milliseconds and MessageAdapter divides by 1000), where the real SDK uses seconds.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        V2TIMManager.post(() -> callback.onSuccess(path));
    }
}
