// Stand-in for the Tencent IM SDK v2 (not served): callback of calls without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
